/*
 * Binds appraisal rows for a BaseQuickAdapter list: convert fills the avatar, display name,
 * optional text, formatted time and up to three thumbnails for one AppraiseEntity.Appraise. Every
 * view that can be hidden is set back to visible on its other branch, because RecyclerView reuses
 * holders across rows. All thumbnails share one click listener, which opens ImagePagerLauncher at
 * the tapped slot's index over the row's own URL list.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.AppraiseEntity;

import java.util.ArrayList;
import java.util.List;

import app.image.viewer.ImagePagerLauncher;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;

public class AppraiseAdapter2 extends BaseQuickAdapter<AppraiseEntity.Appraise, BaseViewHolder> {
    public AppraiseAdapter2() {
        super(R.layout.item_list_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, AppraiseEntity.Appraise item) {
        // With no avatar path the row shows the bundled head drawable, so a reused holder never
        // keeps another user's picture.
        if (!DateUtil.isBlank(item.getAvatar())) {
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivAvatar), DateUtil.buildAvatarUrl(item.getAvatar()));
        } else {
            helper.setImageResource(R.id.ivAvatar, R.drawable.head);
        }
        helper.setText(R.id.tvName, AppHelper.chooseNickOrName(item.getUserName(), item.getNick()));
        TextView tvContent = helper.getView(R.id.tvContent);
        if (DateUtil.isBlank(item.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(item.getContent());
            tvContent.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvTime, DateUtil.formatDate(item.getCreateTime()));

        List<String> images = item.getImagesList();
        // With no images the whole image strip is hidden with setGone. The else branch makes it
        // visible again through setVisible.
        if (AppUtils.isEmpty(images)) {
            helper.setGone(R.id.l_img1, true);
        } else {
            if (images.size() > 3) {
                images = AppUtils.subList(images, 1, 3);
            }
            List<ImageView> imageViews = new ArrayList<>();
            ImageView img1 = helper.getView(R.id.img1);
            ImageView img2 = helper.getView(R.id.img2);
            ImageView img3 = helper.getView(R.id.img3);
            imageViews.add(img1);
            imageViews.add(img2);
            imageViews.add(img3);
            helper.setVisible(R.id.l_img1, true);

            // imageList is a copy taken after any trimming, so the listener and the loop below
            // index the same entries. The listener picks index 0, 1 or 2 from the tapped view's
            // id.
            final ArrayList<String> imageList = new ArrayList<>(images);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the image viewer at the tapped image
                    switch (v.getId()) {
                        case R.id.img1:
                            ImagePagerLauncher.launchWithUrlList(getContext(), 0, imageList);
                            break;
                        case R.id.img2:
                            ImagePagerLauncher.launchWithUrlList(getContext(), 1, imageList);
                            break;
                        case R.id.img3:
                            ImagePagerLauncher.launchWithUrlList(getContext(), 2, imageList);
                            break;
                    }
                }
            };

            int imgNum1 = images.size();
            // All three slots are always visited. Slots within the image count are shown, and the
            // rest are made INVISIBLE so they keep their width. With two images, img1 and img2
            // load and img3 is hidden. A blank URL leaves its slot visible but neither loaded nor
            // given a listener.
            for (int i = 0; i < 3; i++) {
                ImageView imageView = imageViews.get(i);
                if (i < imgNum1) {
                    String url = imageList.get(i);
                    imageView.setVisibility(View.VISIBLE);
                    if (!DateUtil.isBlank(url)) {
                        ImageLoader.loadUrl(getContext(), imageView, DateUtil.buildAvatarUrl(url));
                        imageView.setOnClickListener(onClickListener);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
