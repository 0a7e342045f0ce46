/*
 * Shows a list of one user's posts with the Circle row logic but a different layout. convert puts
 * the month and day where the parent shows the avatar, name and relative time, and otherwise binds
 * the text, picture grid, type label and counters as the parent does. The delete control is
 * revealed when each row holder is created, based on the type and self flags fixed in the
 * constructor. The comment and praise update methods are inherited, so they refresh these rows the
 * same way.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Circle;
import com.privinor.wonderlife.widget.RecyclerViewNoTouch;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.jetbrains.annotations.NotNull;

import app.dialog.decoration.SpaceItemDecoration;
import app.util.DateUtil;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.AppHelper;

public class CircleUserAdapter extends CircleAdapter {
    /**
     * Both flags are set once in the constructor and never change, so every row of one adapter
     * gets the same delete-control visibility.
     */
    private boolean mIsSelf;
    private int mType;

    public CircleUserAdapter(int type, boolean isSelf) {
        super(R.layout.item_circle_user);
        mType = type;
        mIsSelf = isSelf;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Visibility is decided here, once per created holder, not in convert. This adapter only
        // ever makes the view visible and never hides it.
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Only the user's own posts of type 0 can be deleted
        if (mType == 0) {
            if (mIsSelf) {
                View view = baseViewHolder.getView(R.id.li_del);
                view.setVisibility(View.VISIBLE);
            }
        }

        return baseViewHolder;
    }

    @Override
    public void convert(BaseViewHolder helper, final Circle item) {
        String createTime = item.getCreateTime();
        // A blank creation time clears both month and day, so a recycled row does not keep an
        // earlier date.
        if (DateUtil.isBlank(createTime)) {
            helper.setText(R.id.tvMonth, "");
            helper.setText(R.id.tvDay, "");
        } else {
            DateUtils.setMonthAndDay((TextView) helper.getView(R.id.tvMonth),
                    (TextView) helper.getView(R.id.tvDay),
                    createTime);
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

        // Unlike the parent, this adapter sets no item click listener on the picture grid. The
        // decoration is still added only when none exists, because the nested list is reused with
        // the row.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            ImageAdapter adapter = new ImageAdapter(item.getImgs());
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(8), DensityUtils.dp2px(7)));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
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
}
