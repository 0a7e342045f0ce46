/*
 * Shows one row per Comment in the shared ViewHolderAdapter list: avatar, smart-formatted creation
 * time, nick and signature, all in the item_list_zan layout.
 */
package app.adapter;

import com.king.zxing.R;
import com.privinor.wonderlife.bean.Comment;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.DateUtil;

public class CommentSectionAdapter extends ViewHolderAdapter<Comment> {
    public CommentSectionAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
    }

    @Override
    public void convertItem(ViewHolder holder, Comment item, final int position) {
        // Only the row at position 0 hides its divider line.
        if (position == 0) {
            holder.hide(R.id.line);
        }
        // A blank avatar falls back to the head drawable. Otherwise setImageDefault loads the URL
        // built from the avatar.
        if (DateUtil.isBlank(item.getAvtar())) {
            holder.setImageResource(com.privinor.wonderlife.R.id.iv_head, com.privinor.wonderlife.R.drawable.head);
        } else {
            holder.setImageDefault(inflater.getContext(), com.privinor.wonderlife.R.id.iv_head, DateUtil.buildAvatarUrl(item.getAvtar()));
        }
        holder.setText(com.privinor.wonderlife.R.id.tv_time, DateUtil.formatSmartTimeText(item.getCreate_at()));
        holder.setText(com.privinor.wonderlife.R.id.tv_name, item.getNick());
        holder.setText(com.privinor.wonderlife.R.id.tv_sign, item.getSignature());
    }

    @Override
    public int getLayoutId(int position, Comment item) {
        return com.privinor.wonderlife.R.layout.item_list_zan;
    }
}
