/*
 * Renders repair progress as a vertical timeline in item_repair_map rows: each row has a time, a
 * content line, up to eight thumbnails, and a dot with top and bottom connectors whose look
 * depends on whether the row is the only one, first, last or in between. Content is formatted by
 * record type, and type 6 and 12 rows can carry a tappable phone number built by buildPhoneSpan,
 * which asks for the call permission before dialing. Tapping a thumbnail opens ImagePagerLauncher
 * at that index over the row's full URL list.
 */
package app.adapter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.dialog.DialogHelper;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RepairMap;

import java.util.ArrayList;
import java.util.List;

public class RepairMapAdapter extends ViewHolderAdapter<RepairMap> {

    /**
     * Read once from the fragment at construction; used for colors, the permission request,
     * dialogs, the call intent and image loading and viewing.
     */
    private FragmentActivity activity;
    private Fragment fragment;

    public RepairMapAdapter(Fragment fragment) {
        super(fragment);
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    private SpannableStringBuilder buildPhoneSpan(String place, final String phone) {
        // The text is place followed by phone, and only the phone characters are clickable: place
        // "Tel: " (5 chars) with an 11-digit phone gives a span from 5 to 16.
        SpannableStringBuilder span = new SpannableStringBuilder(place + phone);
        int start = place.length();
        int end = start + phone.length();
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link uses the AppUtils.colorPrimary color with no underline.
                ds.setColor(AppUtils.colorPrimary);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Tapping asks for CALL_PHONE first; when granted, a dialog shows the number and
                // its listener starts ACTION_CALL with a tel: URI, and when refused the settings
                // permission dialog opens instead. Exceptions while setting up the request are
                // only printed.
                try {
                    com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
                    rxPermission.request(Manifest.permission.CALL_PHONE)
                            .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            DialogHelper.createTitledDialogWithOk(activity, "拨打维修人员电话!", phone, (dialog, which) -> {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                                activity.startActivity(intent);
                                            }).show();
                                        } else
                                            AppHelper.showSettingsPermissionDialog(activity);
                                    }
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        span.setSpan(clickSpan, start, end, 0);
        return span;
    }

    @Override
    public void convertItem(ViewHolder viewHolder, RepairMap item, int position) {
        // The whole binding runs inside one try, so an exception anywhere stops the remaining
        // views of this row from being set and is only printed.
        try {
            TextView tv_time = (TextView) viewHolder.findView(R.id.tv_time);
            tv_time.setText(DateUtil.formatDateMinute(item.getUpdateTime()));
            TextView tv_content = (TextView) viewHolder.findView(R.id.tv_content);
            // count and position together pick the timeline shape. For count 4, position 0 gives
            // count - position = 4 (head), position 3 gives 1 (tail), and positions 1 and 2 take
            // the middle branch.
            int count = getCount();
            int itemColor;
            String itemContent = item.getResult();
            ImageView iv_dot = (ImageView) viewHolder.findView(R.id.iv_dot);
            View dot_top = viewHolder.findView(R.id.dot_top);
            View dot_bottom = viewHolder.findView(R.id.dot_bottom);
            // A single row is both head and tail: large dot, top connector INVISIBLE so its 15dp
            // height still takes space, bottom connector GONE.
            if (count == 1) {
                itemColor = AppUtils.getColor(activity, R.color.textColor);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                dot_top.setLayoutParams(params);
                dot_top.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(16), DensityUtils.dp2px(16));
                // A 16dp dot with an 8dp top margin and a 10dp dot with an 11dp top margin both
                // centre 16dp below the top, so the two dot sizes line up.
                params2.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                iv_dot.setLayoutParams(params2);
                iv_dot.setImageResource(R.drawable.ic_red_dot_normal);
                dot_bottom.setVisibility(View.GONE);
            } else {
                // Head row at position 0: same large dot and hidden top connector, but the bottom
                // connector stays visible to join the next row.
                if ((count - position) == count) {
                    itemColor = AppUtils.getColor(activity, R.color.textColor);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(1), DensityUtils.dp2px(15));
                    dot_top.setLayoutParams(params);
                    dot_top.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(16), DensityUtils.dp2px(16));
                    params2.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                    iv_dot.setLayoutParams(params2);
                    iv_dot.setImageResource(R.drawable.ic_red_dot_normal);
                    dot_bottom.setVisibility(View.VISIBLE);
                } else if ((count - position) == 1) {
                    itemColor = AppUtils.getColor(activity, R.color.infoTextColor);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10), DensityUtils.dp2px(10));
                    params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(params);
                    iv_dot.setImageResource(R.drawable.ic_red_dot_normal);
                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.GONE);
                } else {
                    itemColor = AppUtils.getColor(activity, R.color.infoTextColor);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10), DensityUtils.dp2px(10));
                    params.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_dot.setLayoutParams(params);
                    iv_dot.setImageResource(R.drawable.ic_red_dot_normal);
                    dot_top.setVisibility(View.VISIBLE);
                    dot_bottom.setVisibility(View.VISIBLE);
                }
            }
            // Time and content share the row color chosen above; type 2 content overrides parts of
            // it through font tags.
            tv_time.setTextColor(itemColor);
            tv_content.setTextColor(itemColor);
            switch (item.getType()) {
                case 0:
                    tv_content.setText(itemContent);
                    break;
                case 2:
                    // Type 2 content needs at least three '#' so the split yields four parts; with
                    // fewer, an index read throws and the outer catch skips the rest of the row.
                    // For "a#b#c#d" the shown text is a#b# c #d#.
                    String[] splitedItem = itemContent.split("#");
                    // Parts 1 and 3 are wrapped in '#' and colored with colorPrimary. Parts 0 and
                    // 2 keep the row color.
                    tv_content.setText(Html.fromHtml("<font color='" + itemColor + "'>" + splitedItem[0] + "</font>" +
                            "<font color='" + AppUtils.colorPrimary + "'>#" + splitedItem[1] + "# </font>" +
                            "<font color='" + itemColor + "'>" + splitedItem[2] + "</font>" +
                            "<font color='" + AppUtils.colorPrimary + "'> #" + splitedItem[3] + "#</font>"
                    ));
                    break;
                case 6:
                case 12:
                    // Types 6 and 12 show the raw text when the phone is hidden; otherwise the
                    // text before the first '#' (all of it if there is none) is followed by the
                    // item's phone as a link.
                    if (item.isHideMobile()) {
                        tv_content.setText(itemContent);
                    } else {
                        String place = itemContent.split("#")[0];
                        String phone = item.getPhone();
                        // LinkMovementMethod routes taps to the ClickableSpan; without it the
                        // phone text would not respond.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_content.setText(buildPhoneSpan(place, phone));
                    }
                    break;
                default:
                    // Any other type shows getResult unchanged, the same text as type 0.
                    tv_content.setText(item.getResult());
                    break;
            }
            // Type 1 rows hide both image rows.
            if (item.getType() != 1) {
                List<String> imgList = item.getImgs();
                View l_img1 = viewHolder.findView(R.id.l_img1);
                View l_img2 = viewHolder.findView(R.id.l_img2);
                // A null or empty image list hides both image rows.
                if (imgList != null && imgList.size() > 0) {
                    List<ImageView> ivList = new ArrayList<>();
                    ImageView ivImg1 = (ImageView) viewHolder.findView(R.id.img1);
                    ImageView ivImg2 = (ImageView) viewHolder.findView(R.id.img2);
                    ImageView ivImg3 = (ImageView) viewHolder.findView(R.id.img3);
                    ImageView ivImg4 = (ImageView) viewHolder.findView(R.id.img4);
                    ImageView ivImg5 = (ImageView) viewHolder.findView(R.id.img5);
                    ImageView ivImg6 = (ImageView) viewHolder.findView(R.id.img6);
                    ImageView ivImg7 = (ImageView) viewHolder.findView(R.id.img7);
                    ImageView ivImg8 = (ImageView) viewHolder.findView(R.id.img8);
                    ivList.add(ivImg1);
                    ivList.add(ivImg2);
                    ivList.add(ivImg3);
                    ivList.add(ivImg4);
                    ivList.add(ivImg5);
                    ivList.add(ivImg6);
                    ivList.add(ivImg7);
                    ivList.add(ivImg8);
                    l_img1.setVisibility(View.VISIBLE);
                    // All URLs are copied, even beyond eight, so the pager can page through images
                    // that have no thumbnail slot.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < imgList.size(); i++) {
                        String url = imgList.get(i);
                        imageUrls.add(url);
                    }
                    final int imageCount = imageUrls.size();
                    // The second image row appears only for five or more images: 4 images show
                    // l_img1 alone, 6 show both rows.
                    if (imageCount > 4) {
                        l_img2.setVisibility(View.VISIBLE);
                    } else {
                        l_img2.setVisibility(View.GONE);
                    }
                    // One listener serves all eight thumbnails and maps the tapped view's id to
                    // its index, so img1 opens the pager at 0 and img8 at 7, always over the whole
                    // imageUrls list.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.img1:
                                    ImagePagerLauncher.launchWithUrlList(activity, 0, imageUrls);
                                    break;
                                case R.id.img2:
                                    ImagePagerLauncher.launchWithUrlList(activity, 1, imageUrls);
                                    break;
                                case R.id.img3:
                                    ImagePagerLauncher.launchWithUrlList(activity, 2, imageUrls);
                                    break;
                                case R.id.img4:
                                    ImagePagerLauncher.launchWithUrlList(activity, 3, imageUrls);
                                    break;
                                case R.id.img5:
                                    ImagePagerLauncher.launchWithUrlList(activity, 4, imageUrls);
                                    break;
                                case R.id.img6:
                                    ImagePagerLauncher.launchWithUrlList(activity, 5, imageUrls);
                                    break;
                                case R.id.img7:
                                    ImagePagerLauncher.launchWithUrlList(activity, 6, imageUrls);
                                    break;
                                case R.id.img8:
                                    ImagePagerLauncher.launchWithUrlList(activity, 7, imageUrls);
                                    break;
                            }
                        }
                    };
                    // Slots past imageCount are INVISIBLE rather than GONE so they keep their
                    // space in the layout; with 6 images, slots 0–5 show and 6–7 are invisible. A
                    // slot with a blank URL stays visible but gets no image load and no click
                    // listener.
                    for (int i = 0; i < 8; i++) {
                        ImageView iv = ivList.get(i);
                        if (i < imageCount) {
                            String url = imageUrls.get(i);
                            iv.setVisibility(View.VISIBLE);
                            if (!DateUtil.isBlank(url)) {
                                ImageLoader.loadUrl(activity, iv, DateUtil.buildAvatarUrl(url));
                                iv.setOnClickListener(listener);
                            }
                        } else {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    l_img1.setVisibility(View.GONE);
                    l_img2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.findView(R.id.l_img1).setVisibility(View.GONE);
                viewHolder.findView(R.id.l_img2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(int position, RepairMap obj) {
        // Every record uses the same row layout; the timeline shape comes only from convertItem.
        return R.layout.item_repair_map;
    }
}
