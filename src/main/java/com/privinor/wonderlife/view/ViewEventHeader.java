/*
 * Shows the header of an event detail: the poster's avatar, name, time, status and content, an
 * optional number with a copy button, and up to nine thumbnails. Both constructors inflate the
 * layout and bind the annotated fields through ButterKnife. setData must then be called to fill
 * the views. setData only ever makes views visible, so calling it again with less data leaves
 * earlier rows and slots showing.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.EventDetailEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.viewer.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.AppUtils;
import app.util.AppHelper;

import java.util.ArrayList;

public class ViewEventHeader extends RelativeLayout {

    /**
     * These fields are filled by ButterKnife.bind in inflateLayout. The row fields are bound, but
     * setData looks the rows up again by id.
     */
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.l_img1)
    public LinearLayout lImg1;
    @BindView(R.id.l_img2)
    public LinearLayout lImg2;
    @BindView(R.id.l_img3)
    public LinearLayout lImg3;
    /**
     * Set by inflateLayout, so both constructors have it. It is used for image loading, the
     * clipboard and the image pager.
     */
    private Context context;

    public ViewEventHeader(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }

    /**
     * This constructor is used when the view is built from XML attributes. Here the context is
     * assigned only through inflateLayout.
     */
    public ViewEventHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_event_header, this, true);
        // Binding must come after inflation because the bound ids belong to the inflated children.
        ButterKnife.bind(this);
    }

    /**
     * The item's user object and number must be non-null, because both are dereferenced without
     * checks.
     */
    public void setData(final EventDetailEntity.Data item) {
        String createtTime = item.getCreateTime();
        String content = item.getContent();
        final ArrayList imgs = item.getImgs();
        final String avatar = item.getUsersObj().getAvatar();
        final String number = item.getNumber();
        int status = item.getStatus();

        AppHelper.setStatusLabel(tvStatus, status);
        // A blank avatar path falls back to the bundled head drawable instead of a network load.
        if (DateUtil.isBlank(avatar)) {
            ivAvatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, ivAvatar, DateUtil.buildAvatarUrl(avatar));
        }
        tvName.setText(item.getUsersObj().getName());
        tvTime.setText(DateUtil.formatDateMinute(createtTime));
        tvContent.setText(content);
        // A number of "0" means there is none, and the row stays hidden. Any other value shows the
        // row, and the copy button copies that exact string.
        if (!number.equals("0")) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            View btnCopy = findViewById(R.id.btn_copy);
            btnCopy.setVisibility(VISIBLE);
            btnCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(context, number);
                }
            });
            TextView tvNumber = (TextView) findViewById(R.id.tv_number);
            tvNumber.setText(number);
        }


        // A null list returns before any slot is touched. An empty list gives imgCount 0, and the
        // block below is skipped.
        if (imgs == null) return;
        int imgCount = Math.min(imgs.size(), 9);

        if (imgCount > 0) {
            // These are rows of three slots each, shown at image counts 1, 4 and 7.
            LinearLayout iv1 = findViewById(R.id.l_img1);
            LinearLayout iv2 = findViewById(R.id.l_img2);
            LinearLayout iv3 = findViewById(R.id.l_img3);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each slot opens the pager at its own 0-based position in the full list,
                    // which may hold more than nine images.
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.launchWithUrlList(context, 0, imgs);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.launchWithUrlList(context, 1, imgs);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.launchWithUrlList(context, 2, imgs);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.launchWithUrlList(context, 3, imgs);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.launchWithUrlList(context, 4, imgs);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.launchWithUrlList(context, 5, imgs);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.launchWithUrlList(context, 6, imgs);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.launchWithUrlList(context, 7, imgs);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.launchWithUrlList(context, 8, imgs);
                            break;
                    }
                }
            };
            // Cases fall through: one slot is shown per image, collected from the last slot down
            ArrayList<ImageView> list = new ArrayList<>();
            switch (imgCount) {
                case 9:
                    ImageView ivImg9 = (ImageView) findViewById(R.id.iv_img9);
                    ivImg9.setVisibility(VISIBLE);
                    ivImg9.setOnClickListener(onClickListener);
                    list.add(ivImg9);
                case 8:
                    ImageView ivImg8 = (ImageView) findViewById(R.id.iv_img8);
                    ivImg8.setVisibility(VISIBLE);
                    ivImg8.setOnClickListener(onClickListener);
                    list.add(ivImg8);
                case 7:
                    iv3.setVisibility(VISIBLE);
                    ImageView ivImg7 = (ImageView) findViewById(R.id.iv_img7);
                    ivImg7.setVisibility(VISIBLE);
                    ivImg7.setOnClickListener(onClickListener);
                    list.add(ivImg7);
                case 6:
                    ImageView ivImg6 = (ImageView) findViewById(R.id.iv_img6);
                    ivImg6.setVisibility(VISIBLE);
                    ivImg6.setOnClickListener(onClickListener);
                    list.add(ivImg6);
                case 5:
                    ImageView ivImg5 = (ImageView) findViewById(R.id.iv_img5);
                    ivImg5.setVisibility(VISIBLE);
                    ivImg5.setOnClickListener(onClickListener);
                    list.add(ivImg5);
                case 4:
                    iv2.setVisibility(VISIBLE);
                    ImageView ivImg4 = (ImageView) findViewById(R.id.iv_img4);
                    ivImg4.setVisibility(VISIBLE);
                    ivImg4.setOnClickListener(onClickListener);
                    list.add(ivImg4);
                case 3:
                    ImageView ivImg3 = (ImageView) findViewById(R.id.iv_img3);
                    ivImg3.setVisibility(VISIBLE);
                    ivImg3.setOnClickListener(onClickListener);
                    list.add(ivImg3);
                case 2:
                    ImageView ivImg2 = (ImageView) findViewById(R.id.iv_img2);
                    ivImg2.setVisibility(VISIBLE);
                    ivImg2.setOnClickListener(onClickListener);
                    list.add(ivImg2);
                case 1:
                    iv1.setVisibility(VISIBLE);
                    ImageView ivImg1 = (ImageView) findViewById(R.id.iv_img1);
                    ivImg1.setVisibility(VISIBLE);
                    ivImg1.setOnClickListener(onClickListener);
                    list.add(ivImg1);
                    break;
            }
            // The list holds the slots from highest to lowest, so image i goes to
            // list.get(imgCount - i - 1). With 3 images the list holds slots 3, 2, 1, and image 0
            // lands in slot 1.
            for (int i = 0; i < imgCount; i++) {
                String img = (String) imgs.get(i);
                ImageLoader.loadUrl(context, list.get(imgCount - i - 1), DateUtil.buildAvatarUrl(img));
            }
        }
    }
}
