/*
 * Binds Circle posts to list rows. convert fills in the publisher's avatar and name, a relative
 * time, the text, a nested three-column picture grid, a type label and the like and comment
 * counters. increaseCommentNum and updatePraise change a matching item in the adapter's own data
 * list and then rebind every row, so the counters on screen come from those in-memory items. The
 * no-argument constructor uses item_circle, and the int constructor lets a subclass supply its own
 * row layout.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Circle;
import com.privinor.wonderlife.widget.RecyclerViewNoTouch;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.dialog.decoration.SpaceItemDecoration;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class CircleAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {

    public CircleAdapter() {
        super(R.layout.item_circle);
    }

    public CircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, final Circle item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Rows are recycled, so the no-publisher branch resets both the avatar and the name
        // instead of leaving the previous post's values in place.
        if (item.getPublishUser() == null) {
            ivAvatar.setImageResource(R.drawable.head);
            helper.setText(R.id.tvName, "");
        } else {

            String avatar = item.getPublishUser().getAvatar();
            // A blank avatar path falls back to the bundled head image. A non-blank one is turned
            // into a full URL by buildAvatarUrl before it is loaded.
            if (DateUtil.isBlank(avatar)) {
                ivAvatar.setImageResource(R.drawable.head);
            } else {
                ImageLoader.loadUrl(getContext(), ivAvatar, DateUtil.buildAvatarUrl(avatar));
            }

            helper.setText(R.id.tvName, item.getPublishUser().getName());
        }

        String createTime = item.getCreateTime();
        if (DateUtil.isBlank(createTime)) {
            helper.setText(R.id.tvTime, "");
        } else {
            helper.setText(R.id.tvTime, DateUtil.formatSmartTimeText(createTime));
        }

        String content = item.getContent();
        TextView tvContent = helper.getView(R.id.tvContent);
        if (DateUtil.isBlank(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }

        RecyclerViewNoTouch recyclerView = helper.getView(R.id.recyclerView);

        // A null or empty picture list hides the grid. Otherwise a new three-column
        // GridLayoutManager and ImageAdapter are built on every bind.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter(item.getImgs());
            // The nested RecyclerView is reused with the row and keeps its decorations, so the
            // spacing is added only when none exists yet; adding it on every bind would stack the
            // gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(8), DensityUtils.dp2px(7)));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);

            // Opens the image viewer at the tapped picture
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ImagePagerLauncher.launchWithUrlList(getContext(), position, item.getImgs());
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        AppHelper.setTypeLabel((TextView) helper.getView(R.id.tvType), item.getType());

        ShineButton sbZan = helper.getView(R.id.sbZan);
        TextView tvZan = helper.getView(R.id.tvZan);
        TextView tvComment = helper.getView(R.id.tvComment);

        if (item.isHasPraise()) {
            sbZan.setChecked(true);
        } else {
            sbZan.setChecked(false);
        }

        // A counter shows its number only when it is above zero, so 3 shows "3", while 0 or a
        // negative value shows a fixed text label instead.
        if (item.getPraiseNum() > 0) {
            tvZan.setText("" + item.getPraiseNum());
        } else {
            tvZan.setText("点赞");
        }

        if (item.getCommentNum() > 0) {
            tvComment.setText("" + item.getCommentNum());
        } else {
            tvComment.setText("评论");
        }
    }

    /**
     * Scans the data for the first post whose id matches, adds one to its comment count and
     * refreshes the whole list. An unknown id changes nothing and triggers no refresh.
     */
    public void increaseCommentNum(int id) {
        for (Circle circle :
                getData()) {
            if (circle.getId() == id) {
                int commentNum = circle.getCommentNum();
                circle.setCommentNum(commentNum + 1);

                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Stores the like flag on the first post with a matching id and moves its count by one: with
     * yes a count of 3 becomes 4, and with false it becomes 2. The whole list is then refreshed,
     * and an unknown id leaves everything as it is.
     */
    public void updatePraise(int id, boolean yes) {
        for (Circle circle :
                getData()) {
            if (circle.getId() == id) {
                circle.setHasPraise(yes);
                int praiseNum = circle.getPraiseNum();
                if(yes){
                    circle.setPraiseNum(praiseNum + 1);
                }else{
                    circle.setPraiseNum(praiseNum - 1);
                }

                notifyDataSetChanged();
                break;
            }
        }
    }
}
