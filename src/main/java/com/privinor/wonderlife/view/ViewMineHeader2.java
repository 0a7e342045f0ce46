/*
 * Works like ViewMineHeader but inflates view_mine_header2 and takes the shown name from
 * AppHelper.getDisplayName(). Otherwise the two are the same: initView caches the views, refresh
 * fills the avatar, name, status and address, and three tappable areas open fragments through
 * NavHelper. Both constructors share initView so code and XML creation behave alike. Feed and
 * collect counts arrive only through the setters.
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

public class ViewMineHeader2 extends RelativeLayout implements View.OnClickListener {

    private TextView tvName;
    private TextView tvStatus;
    private TextView tvAddress;
    private TextView tvFeeds;
    private TextView tvCollects;

    private CircleImageView ivAvatar;
    /**
     * Stored for ImageLoader, which takes the Context as its first argument.
     */
    private Context context;

    public ViewMineHeader2(Context context) {
        super(context);
        initView(context);
    }

    public ViewMineHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mine_header2, this, true);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvFeeds = (TextView) findViewById(R.id.tv_feeds);
        tvCollects = (TextView) findViewById(R.id.tv_collects);
        // The views must be found before refresh, which writes to every one of them except the two
        // counters.
        refresh();
        findViewById(R.id.l_home).setOnClickListener(this);
        findViewById(R.id.l_feeds).setOnClickListener(this);
        findViewById(R.id.l_collects).setOnClickListener(this);
    }

    public void refresh() {
        // An empty or blank stored avatar falls back to R.drawable.head; otherwise the stored URL
        // is loaded.
        if (DateUtil.isBlank(AppSettings.getUserAvatar())) {
            ImageLoader.loadResource(context, ivAvatar, R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, ivAvatar, AppSettings.getUserAvatar());
        }
        // The display name comes from AppHelper rather than from the raw "name" preference.
        tvName.setText(AppHelper.getDisplayName());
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
                // The collects area opens CommunityListFragment with "type" 5; home and feeds open
                // without a Bundle.
                args.putInt("type", 5);

                NavHelper.openFragmentWithBundle(getContext(), CommunityListFragment.class, args);
                break;
        }
    }

    public void setAddress(String tvAddress) {
        // The parameter name hides the field, hence the explicit this.
        this.tvAddress.setText(tvAddress);
    }

    public void setAvatar(String avatar) {
        // Loads whatever string is given, with no blank fallback as in refresh.
        ImageLoader.loadUrl(context, ivAvatar, avatar);
    }

    public void setCollects(int data) {
        // Concatenation makes text; an int on its own would be looked up as a string resource.
        tvCollects.setText(data + "");
    }

    public void setFeeds(int data) {
        tvFeeds.setText(data + "");
    }
}
