/*
 * A profile header for the user's own page. It inflates its layout, caches the avatar and text
 * views, and fills them from stored settings through refresh. Taps on three areas are routed to
 * fragments through NavHelper. Both constructors end in initView, so the header works when built
 * in code and when inflated from XML. refresh can run again after stored data changes, and the
 * setters update single fields with values supplied by the caller.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.fragment.HouseFragment;
import com.privinor.wonderlife.fragment.UserPostsIndexFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.AppSettings;
import app.feature.CommunityListFragment;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.NavHelper;

public class ViewMineHeader extends RelativeLayout implements View.OnClickListener {

    private TextView tvName;
    private TextView tvStatus;
    private TextView tvAddress;
    private TextView tvFeeds;
    private TextView tvCollects;

    private CircleImageView ivAvatar;
    /**
     * Kept from the constructor for the ImageLoader calls.
     */
    private Context context;

    public ViewMineHeader(Context context) {
        super(context);
        initView(context);
    }

    public ViewMineHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mine_header, this, true);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvFeeds = (TextView) findViewById(R.id.tv_feeds);
        tvCollects = (TextView) findViewById(R.id.tv_collects);
        // refresh must come after the lookups above because it writes into those fields; calling
        // it earlier would hit null views.
        refresh();
        findViewById(R.id.l_home).setOnClickListener(this);
        findViewById(R.id.l_feeds).setOnClickListener(this);
        // The same instance handles all three areas and onClick tells them apart by id.
        findViewById(R.id.l_collects).setOnClickListener(this);
    }

    public void refresh() {
        // A blank stored avatar shows the bundled head drawable; otherwise the stored URL is
        // loaded.
        if (DateUtil.isBlank(AppSettings.getUserAvatar())) {
            ImageLoader.loadResource(context, ivAvatar, R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, ivAvatar, AppSettings.getUserAvatar());
        }
        // The name is read straight from the "name" preference, whereas ViewMineHeader2 uses
        // AppHelper.getDisplayName().
        tvName.setText(AppSettings.getPrefString("name"));
        tvStatus.setText(AppHelper.getAuthStatusText());
        tvAddress.setText(AppHelper.getAddress());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_home:
                NavHelper.openFragment(getContext(), HouseFragment.class);
                break;
            case R.id.l_feeds:
                NavHelper.openFragment(getContext(), UserPostsIndexFragment.class);
                break;
            case R.id.l_collects:
                Bundle args = new Bundle();
                // Only the collects entry passes arguments: CommunityListFragment receives "type"
                // 5.
                args.putInt("type", 5);

                NavHelper.openFragmentWithBundle(getContext(), CommunityListFragment.class, args);
                break;
        }
    }

    public void setAddress(String tvAddress) {
        // The parameter shadows the field, so this is needed to reach the TextView.
        this.tvAddress.setText(tvAddress);
    }

    public void setAvatar(String avatar) {
        // Unlike refresh, this has no blank check and hands the string straight to loadUrl.
        ImageLoader.loadUrl(context, ivAvatar, avatar);
    }

    public void setCollects(int data) {
        // Appending "" turns the count into text; setText with a bare int would be taken as a
        // resource id.
        tvCollects.setText(data + "");
    }

    public void setFeeds(int data) {
        tvFeeds.setText(data + "");
    }
}
