/*
 * Draws a vertical timeline of ReportMap progress entries, one row per entry, through the
 * ViewHolderAdapter base. convertItem sets the time and text, adding a prefix for manager entries.
 * It then sizes the dot and connecting lines from the row's position among getCount() rows, colors
 * the text by that position and fills up to eight picture slots in two rows. Tapping a loaded
 * picture opens the image viewer at that picture over the full list of paths, and the Activity
 * taken at construction serves colors, image loading and the viewer.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ReportMap;

import java.util.ArrayList;
import java.util.List;

import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

public class RepairMapAdapter2 extends ViewHolderAdapter<ReportMap> {
    /**
     * Taken once from the fragment in the constructor, so the fragment must already be attached to
     * an activity at that time; otherwise this field is null.
     */
    private Activity mActivity;

    public RepairMapAdapter2(Fragment context) {
        super(context);
        mActivity = context.getActivity();
    }

    @Override
    public int getLayoutId(final int position, ReportMap item) {
        // Every row uses the same layout, whatever its position or item.
        return R.layout.item_repair_map;
    }

    @Override
    public void convertItem(ViewHolder holder, final ReportMap item, int position) {
        // Any exception while binding is caught and printed, so a failing entry leaves its row
        // partly filled instead of stopping the list.
        try {
            final TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            tvTime.setText(DateUtil.formatDateMinute(item.getCreatetime()));

            final TextView tvContent = (TextView) holder.findView(R.id.tv_content);
            if (item.isManager()) {
                tvContent.setText("总经理：" + item.getContent());
            } else {
                tvContent.setText(item.getContent());
            }

            ImageView ivDot = (ImageView) holder.findView(R.id.iv_dot);
            View dotTop = holder.findView(R.id.dot_top);
            View dotBottom = holder.findView(R.id.dot_bottom);
            int color;
            int size = getCount();
            // The first node of the timeline gets a large dot and no upper line,
            // the last node no lower line.
            if (size == 1) {
                color = AppUtils.getColor(mActivity, R.color.textColor);

                int width = DensityUtils.dp2px(1);
                int height = DensityUtils.dp2px(15);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                dotTop.setLayoutParams(params);
                dotTop.setVisibility(View.INVISIBLE);

                int widthHeight = DensityUtils.dp2px(16);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                params2.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                ivDot.setLayoutParams(params2);
                ivDot.setImageResource(R.drawable.ic_red_dot_normal);

                dotBottom.setVisibility(View.GONE);
            } else {
                // i counts positions from the end: position 0 gives i == size (the first row), and
                // position size - 1 gives i == 1 (the last row). For size 5, position 2 gives i =
                // 3, which is a middle row.
                int i = size - position;
                if (i == size) {
                    // The first row of a longer list matches the single-entry case, except that
                    // the lower line stays visible to connect it to the next row.
                    color = AppUtils.getColor(mActivity, R.color.textColor);

                    int width = DensityUtils.dp2px(1);
                    int height = DensityUtils.dp2px(15);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    dotTop.setLayoutParams(params);
                    dotTop.setVisibility(View.INVISIBLE);

                    int widthHeight = DensityUtils.dp2px(16);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                    params2.setMargins(0, DensityUtils.dp2px(8), 0, 0);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);

                    dotBottom.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    // The last row uses the smaller 10dp dot, centered with an 11dp top margin in
                    // the secondary text color, and keeps only the line above it.
                    color = AppUtils.getColor(mActivity, R.color.infoTextColor);

                    int widthHeight = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                    params2.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);

                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.GONE);
                } else {
                    // Middle rows share the small dot and the secondary color and show lines both
                    // above and below.
                    color = AppUtils.getColor(mActivity, R.color.infoTextColor);

                    int widthHeight = DensityUtils.dp2px(10);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                    params2.setMargins(0, DensityUtils.dp2px(11), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);

                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.VISIBLE);
                }
            }
            // The time and text both take the color picked above, so the first entry stands out
            // from the rest.
            tvTime.setTextColor(color);
            tvContent.setTextColor(color);
            ArrayList<String> paths = item.getImages();
            final View lImg1 = holder.findView(R.id.l_img1);
            final View lImg2 = holder.findView(R.id.l_img2);
            if (paths != null && paths.size() > 0) {
                // The eight slot views are collected in order, so slot i shows path i.
                final List<ImageView> imgs = new ArrayList<>();
                final ImageView img1 = (ImageView) holder.findView(R.id.img1);
                final ImageView img2 = (ImageView) holder.findView(R.id.img2);
                final ImageView img3 = (ImageView) holder.findView(R.id.img3);
                final ImageView img4 = (ImageView) holder.findView(R.id.img4);
                final ImageView img5 = (ImageView) holder.findView(R.id.img5);
                final ImageView img6 = (ImageView) holder.findView(R.id.img6);
                final ImageView img7 = (ImageView) holder.findView(R.id.img7);
                final ImageView img8 = (ImageView) holder.findView(R.id.img8);
                imgs.add(img1);
                imgs.add(img2);
                imgs.add(img3);
                imgs.add(img4);
                imgs.add(img5);
                imgs.add(img6);
                imgs.add(img7);
                imgs.add(img8);

                lImg1.setVisibility(View.VISIBLE);
                ArrayList<String> data = new ArrayList<>();
                int maxNum = 8;
                // All paths are copied, including any beyond eight, so the viewer can page through
                // every picture even though only the first eight get a slot.
                for (int i = 0; i < paths.size(); i++) {
                    data.add(paths.get(i));
                }
                int imgNum = data.size();
                // The first row holds four slots, and the second row appears only for five or more
                // images. With 6 images both rows show, slots 0 to 5 are filled and slots 6 and 7
                // turn INVISIBLE to keep the grid aligned.
                if (imgNum > 4) {
                    lImg2.setVisibility(View.VISIBLE);
                } else {
                    lImg2.setVisibility(View.GONE);
                }

                // Maps the tapped slot's view id to its index, so the viewer opens on that picture
                // within the full copied list.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.img1:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 0, data);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 1, data);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 2, data);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 3, data);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 4, data);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 5, data);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 6, data);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.launchWithUrlList(mActivity, 7, data);
                                break;
                        }
                    }
                };

                for (int i = 0; i < maxNum; i++) {
                    final ImageView img = imgs.get(i);
                    if (i < imgNum) {
                        String path = data.get(i);
                        img.setVisibility(View.VISIBLE);
                        // A blank path leaves its slot visible but unloaded, and no click listener
                        // is set on it in this bind.
                        if(!DateUtil.isBlank(path)){
                            ImageLoader.loadUrl(mActivity, img, DateUtil.buildAvatarUrl(path));
                            img.setOnClickListener(clickListener);
                        }
                    } else {
                        img.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With no images both picture rows are removed.
                lImg1.setVisibility(View.GONE);
                lImg2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
