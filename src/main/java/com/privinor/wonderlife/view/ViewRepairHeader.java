/*
 * Fills a header view for one repair record from a JSONObject. initView inflates the layout and
 * caches the text and avatar views. setData then writes the name, time, title, content and status
 * text. It also shows an optional copyable number and a grid of up to nine images, grouped into
 * three rows, where tapping an image opens a pager at that image.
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

public class ViewRepairHeader extends RelativeLayout {

    private CircleImageView avatar;
    private TextView nameView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView locationView;

    private Handler handler;
    private Context context;

    public ViewRepairHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ViewRepairHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_repair_header, this, true);

        this.avatar = findViewById(R.id.iv_avatar);
        this.nameView = findViewById(R.id.tv_name);
        this.timeView = findViewById(R.id.tv_time);
        this.titleView = findViewById(R.id.tv_title);
        this.contentView = findViewById(R.id.tv_content);
        this.locationView = findViewById(R.id.tv_location);
    }

    /**
     * Missing keys read as empty strings or 0 through optString and optInt, so a sparse object
     * still renders without throwing.
     */
    public void setData(JSONObject json) {
        final String created = json.optString("createTime");
        // Title joins the "big" and "small" values with a full-width colon.
        String title = json.optString("big") + "：" + json.optString("small");
        String content = json.optString("content");
        String images = json.optString("images");
        String aic= json.optString("avtar");
        int status = json.optInt("status");
        String updateNotice = json.optString("updateNotice");

        AppHelper.setStatusText(locationView, status, updateNotice);

        // A blank avatar value falls back to the bundled head drawable instead of loading a URL.
        if (DateUtil.isBlank(aic)) {
            avatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, avatar, DateUtil.buildAvatarUrl(aic));
        }


        nameView.setText(json.optString("name"));
        timeView.setText(DateUtil.formatDateMinute(created));
        titleView.setText(title);
        contentView.setText(content);
        final String number = json.optString("number");
        // Only the exact string "0" hides the number row. A missing key gives "" through
        // optString, so the row and copy button still appear, showing an empty number.
        if (!number.equals("0")) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            View b = findViewById(R.id.btn_copy);
            b.setVisibility(VISIBLE);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(context, number);
                }
            });
            ((TextView) findViewById(R.id.tv_number)).setText(number);
        }
        // Gson returns null for an empty images string, which the null check below turns into a
        // length of 0.
        final ArrayList<String> list = (ArrayList<String>) AppContext.getGson().fromJson(images, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Capped at 9 because the layout holds nine image slots. Extra URLs are still kept in
        // list, and the pager receives all of them.
        int len = list == null ? 0 : Math.min(list.size(), 9);

        if (len > 0) {
            final View imgLayout1 = findViewById(R.id.l_img1);
            final View imgLayout2 = findViewById(R.id.l_img2);
            final View imgLayout3 = findViewById(R.id.l_img3);
            // One shared listener maps each slot id to its zero-based position, so iv_img1 opens
            // the pager at index 0 and iv_img9 at index 8.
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
            // The cases fall through on purpose: entering at case len reveals slot len and every
            // lower slot down to 1. Row layouts appear once their first slot is needed: row 1 at
            // one image, row 2 at four, row 3 at seven. Because of the fall-through, imageViews
            // ends up in descending slot order.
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

            // Because imageViews is reversed, index len - i - 1 is slot i + 1. For example, with
            // len 5, imageViews holds slots 5,4,3,2,1. At i = 0 the index is 4, so slot 1 gets
            // list[0], matching the pager index the click listener uses.
            for (int i = 0; i < len; ++i) {
                ImageLoader.loadUrl(context, imageViews.get(len - i - 1), DateUtil.buildAvatarUrl(list.get(i)));
            }
        }

    }

}
