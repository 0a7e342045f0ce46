/*
 * Builds a header for one report record from a JSONObject passed to its constructor. The data is
 * bound once, during construction. It writes the avatar, name, time, content and a two-state
 * status label. It then lays out up to nine images in three rows, and tapping one opens a pager at
 * that image's position.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.viewer.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.AppUtils;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewReportHeader extends RelativeLayout {

    private Handler handler;
    private Context context;

    /**
     * No constructor takes only a context and attributes, so this view can only be created in code
     * with its JSON at hand.
     */
    public ViewReportHeader(Context context, JSONObject json) {
        super(context);
        bindData(context, json);
    }

    public ViewReportHeader(Context context, AttributeSet attrs, JSONObject json) {
        super(context, attrs);
        bindData(context, json);
    }

    private void bindData(final Context context, JSONObject json) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_report_header, this, true);

        CircleImageView avatar = (CircleImageView) findViewById(R.id.ivAvatar);
        TextView nameView = (TextView) findViewById(R.id.tvName);
        TextView timeView = (TextView) findViewById(R.id.tvTime);
        TextView contentView = (TextView) findViewById(R.id.tvContent);
        TextView statusView = (TextView) findViewById(R.id.tvStatus);

        // The key here is "createtime", in lower case. Missing keys yield "" or 0, so absent
        // fields render as blank text.
        final String created = json.optString("createtime");
        String content = json.optString("content");
        String images = json.optString("images");
        String aic = json.optString("avtar");
        int status = json.optInt("status");
        // Only status 1 gets the first label and the info text colour. Every other value,
        // including a missing status read as 0, gets the second label with the layout's default
        // colour.
        if (status == 1) {
            statusView.setText("已处理");
            statusView.setTextColor(AppUtils.getColor(context, R.color.infoTextColor));
        } else {
            statusView.setText("未处理");
        }
        // A blank avatar value uses the bundled head drawable instead of a network load.
        if (DateUtil.isBlank(aic)) {
            avatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, avatar, DateUtil.buildAvatarUrl(aic));
        }
        // The display name is chosen from the JSON by AppHelper.getDisplayNameFromJson.
        nameView.setText(AppHelper.getDisplayNameFromJson(json));
        timeView.setText(DateUtil.formatDateMinute(created));
        contentView.setText(content);
        // Gson gives null for an empty images string, so the length below becomes 0 and the image
        // rows stay untouched.
        final ArrayList<String> list = (ArrayList<String>) AppContext.getGson().fromJson(images, new TypeToken<ArrayList<String>>() {
        }.getType());
        // At most nine images are shown, but the pager receives the full list, so it can page past
        // the ninth.
        int len = list == null ? 0 : Math.min(list.size(), 9);

        if (len > 0) {
            final View imgLayout1 = findViewById(R.id.l_img1);
            final View imgLayout2 = findViewById(R.id.l_img2);
            final View imgLayout3 = findViewById(R.id.l_img3);
            // Shared by all nine slots. The clicked view's id picks the start index, from iv_img1
            // at 0 to iv_img9 at 8.
            OnClickListener l = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.launchWithUrlList(context, 0, list);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.launchWithUrlList(context, 1, list);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.launchWithUrlList(context, 2, list);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.launchWithUrlList(context, 3, list);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.launchWithUrlList(context, 4, list);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.launchWithUrlList(context, 5, list);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.launchWithUrlList(context, 6, list);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.launchWithUrlList(context, 7, list);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.launchWithUrlList(context, 8, list);
                            break;
                    }
                }
            };
            final List<ImageView> imageViews = new ArrayList<>();
            // Fall-through is intended: starting at case len, every slot from len down to 1 is
            // shown and gets the listener. Rows 2 and 3 open at four and seven images. imageViews
            // is filled highest slot first.
            switch (len) {
                case 9:
                    ImageView imageView9 = (ImageView) findViewById(R.id.iv_img9);
                    imageView9.setVisibility(VISIBLE);
                    imageView9.setOnClickListener(l);
                    imageViews.add(imageView9);
                case 8:
                    ImageView imageView8 = (ImageView) findViewById(R.id.iv_img8);
                    imageView8.setVisibility(VISIBLE);
                    imageView8.setOnClickListener(l);
                    imageViews.add(imageView8);
                case 7:
                    imgLayout3.setVisibility(VISIBLE);
                    ImageView imageView7 = (ImageView) findViewById(R.id.iv_img7);
                    imageView7.setVisibility(VISIBLE);
                    imageView7.setOnClickListener(l);
                    imageViews.add(imageView7);
                case 6:
                    ImageView imageView6 = (ImageView) findViewById(R.id.iv_img6);
                    imageView6.setVisibility(VISIBLE);
                    imageView6.setOnClickListener(l);
                    imageViews.add(imageView6);
                case 5:
                    ImageView imageView5 = (ImageView) findViewById(R.id.iv_img5);
                    imageView5.setVisibility(VISIBLE);
                    imageView5.setOnClickListener(l);
                    imageViews.add(imageView5);
                case 4:
                    imgLayout2.setVisibility(VISIBLE);
                    ImageView imageView4 = (ImageView) findViewById(R.id.iv_img4);
                    imageView4.setVisibility(VISIBLE);
                    imageView4.setOnClickListener(l);
                    imageViews.add(imageView4);
                case 3:
                    ImageView imageView3 = (ImageView) findViewById(R.id.iv_img3);
                    imageView3.setVisibility(VISIBLE);
                    imageView3.setOnClickListener(l);
                    imageViews.add(imageView3);
                case 2:
                    ImageView imageView2 = (ImageView) findViewById(R.id.iv_img2);
                    imageView2.setVisibility(VISIBLE);
                    imageView2.setOnClickListener(l);
                    imageViews.add(imageView2);
                case 1:
                    imgLayout1.setVisibility(VISIBLE);
                    ImageView imageView1 = (ImageView) findViewById(R.id.iv_img1);
                    imageView1.setVisibility(VISIBLE);
                    imageView1.setOnClickListener(l);
                    imageViews.add(imageView1);
                    break;
            }

            // imageViews is in reverse order, so len - i - 1 picks slot i + 1. With len 3, the
            // list is slots 3,2,1, and i = 0 reads index 2, giving slot 1 the first URL.
            for (int i = 0; i < len; ++i) {
                ImageLoader.loadUrl(context, imageViews.get(len - i - 1), DateUtil.buildAvatarUrl(list.get(i)));
            }
        }

    }

}
