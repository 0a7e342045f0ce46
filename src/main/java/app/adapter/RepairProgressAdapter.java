/*
 * Draws repair progress entries as a vertical timeline in item_repair_map rows. For each entry,
 * convert sets the time and comment. It then picks the dot size, margin, connector visibility and
 * text colour from the row's place in the list, which it works out from getItemCount, the header
 * count and the holder's adapter position. Up to nine image slots are filled from the entry's
 * image list, and tapping one opens ImagePagerLauncher on the whole list at that slot's index.
 */
package app.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Progress;

import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RepairProgressAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {

    public RepairProgressAdapter() {
        super(R.layout.item_repair_map);
    }


    @Override
    public void convert(BaseViewHolder helper, Progress item) {
        // Any exception during binding is only printed and not rethrown, so the row keeps whatever
        // was set before the failing step.
        try {
            TextView tvTime = helper.getView(R.id.tv_time);
            tvTime.setText(DateUtil.formatDateMinute(item.getCreateTime()));//创建时间
            TextView tvContent = helper.getView(R.id.tv_content);
            String content = item.getComment();//内容
            ImageView ivDot = helper.getView(R.id.iv_dot);
            View dotTop = helper.getView(R.id.dot_top);
            View dotBottom = helper.getView(R.id.dot_bottom);

            // Chosen in each branch below and applied to both the time text and the content text.
            int color;
            // size is getItemCount() less getHeaderLayoutCount(); a single entry gets its own layout with no
            // connectors.
            int size = getItemCount() - getHeaderLayoutCount();
            if (size == 1) {
                //只有一条数据
                color = AppUtils.getColor(getContext(),R.color.textColor);
                // For the only entry, the top connector keeps a 1 by 15 dp footprint but is
                // invisible, the dot is 16 dp with an 8 dp top margin, and the bottom connector is
                // removed.
                LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1F),DensityUtils.dp2px(15F));
                dotTop.setLayoutParams(topParams);
                dotTop.setVisibility(View.INVISIBLE);
                int dotSize = DensityUtils.dp2px(16F);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize,dotSize);
                params.setMargins(0,DensityUtils.dp2px(8F),0,0);
                ivDot.setLayoutParams(params);
                ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                dotBottom.setVisibility(View.GONE);
            } else {
                // index counts down from the top row. With one header and three entries, adapter
                // positions 1, 2 and 3 give index 3, 2 and 1, so position 1 takes the first-entry
                // style, position 3 the last-entry style and position 2 the middle style.
                int index = size - helper.getAdapterPosition() + 1;
                if (index == size) {
                    //第一条数据
                    color = AppUtils.getColor(getContext(),R.color.textColor);
                    // Same large dot and hidden top connector as the single-entry case, but the
                    // bottom connector stays visible to join the next row.
                    LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(1F),DensityUtils.dp2px(15F));
                    dotTop.setLayoutParams(topParams);
                    dotTop.setVisibility(View.INVISIBLE);
                    int dotSize = DensityUtils.dp2px(16F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize,dotSize);
                    params.setMargins(0,DensityUtils.dp2px(8F),0,0);
                    ivDot.setLayoutParams(params);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotBottom.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    //最后一条数据
                    color = AppUtils.getColor(getContext(),R.color.infoTextColor);
                    // The last entry gets a 10 dp dot centred with an 11 dp top margin, drawn in
                    // the info colour and connected upward only.
                    int dotSize = DensityUtils.dp2px(10F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize,dotSize);
                    params.setMargins(0,DensityUtils.dp2px(11F),0,0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.GONE);
                } else {
                    //中间的数据
                    color = AppUtils.getColor(getContext(),R.color.infoTextColor);
                    // Middle entries use the small dot with connectors both above and below.
                    int dotSize = DensityUtils.dp2px(10F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize,dotSize);
                    params.setMargins(0,DensityUtils.dp2px(11F),0,0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.VISIBLE);
                }
            }
            tvTime.setTextColor(color);
            tvContent.setTextColor(color);
            // The colour int is concatenated in decimal form into a font tag around the comment,
            // and a null comment becomes the text null.
            tvContent.setText(Html.fromHtml("<font color='" + color + "'>" + content + "</font>"));

            ArrayList<String> imgPath = item.getImgs();// 图片路径
            // l_img1, l_img2 and l_img3 are the three containers that hold the image slots.
            View view1 = helper.getView(R.id.l_img1);
            View view2 = helper.getView(R.id.l_img2);
            View view3 = helper.getView(R.id.l_img3);
            if (imgPath != null && imgPath.size() > 0) {
                List<ImageView> imgs = new ArrayList<>();
                ImageView img1 = helper.getView(R.id.img1);
                ImageView img2 = helper.getView(R.id.img2);
                ImageView img3 = helper.getView(R.id.img3);
                ImageView img4 = helper.getView(R.id.img4);
                ImageView img5 = helper.getView(R.id.img5);
                ImageView img6 = helper.getView(R.id.img6);
                ImageView img7 = helper.getView(R.id.img7);
                ImageView img8 = helper.getView(R.id.img8);
                ImageView img9 = helper.getView(R.id.img9);
                imgs.add(img1);
                imgs.add(img2);
                imgs.add(img3);
                imgs.add(img4);
                imgs.add(img5);
                imgs.add(img6);
                imgs.add(img7);
                imgs.add(img8);
                imgs.add(img9);

                view1.setVisibility(View.VISIBLE);
                // A final copy of the paths lets the click listener below capture them.
                final ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < imgPath.size(); i++) {
                    String url = imgPath.get(i);
                    urls.add(url);
                }
                int size1 = urls.size();
                // Container visibility follows the image count: 3 images show only the first
                // container, 5 add the second, and 9 or more add the third.
                if (size1 > 4) {
                    view2.setVisibility(View.VISIBLE);
                } else {
                    view2.setVisibility(View.GONE);
                }
                if (size1 > 8) {
                    view3.setVisibility(View.VISIBLE);
                } else {
                    view3.setVisibility(View.GONE);
                }
                // One listener serves all nine slots and maps img1 to img9 to start positions 0 to
                // 8 in the full url list.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.img1:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 0, urls);
                                break;
                            case R.id.img2:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 1, urls);
                                break;
                            case R.id.img3:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 2, urls);
                                break;
                            case R.id.img4:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 3, urls);
                                break;
                            case R.id.img5:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 4, urls);
                                break;
                            case R.id.img6:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 5, urls);
                                break;
                            case R.id.img7:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 6, urls);
                                break;
                            case R.id.img8:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 7, urls);
                                break;
                            case R.id.img9:
                                ImagePagerLauncher.launchWithUrlList(getContext(), 8, urls);
                                break;
                        }
                    }
                };
                // Only the first nine paths get a slot, though all of them reach the pager. Unused
                // slots are set INVISIBLE, which keeps their space in the layout.
                for (int i = 0; i < 9; i++) {
                    ImageView img = imgs.get(i);
                    if (i < size1) {
                        String url = urls.get(i);
                        img.setVisibility(View.VISIBLE);
                        // A blank path leaves its slot visible but loads nothing and attaches no
                        // listener on this bind.
                        if (!DateUtil.isBlank(url)) {
                            ImageLoader.loadUrl(getContext(), img, DateUtil.buildAvatarUrl(url));
                            img.setOnClickListener(listener);
                        }
                    } else {
                        img.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With a null or empty image list, all three containers are removed from the
                // layout.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
