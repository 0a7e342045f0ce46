/*
 * Binds CommentEntity comments into item_comment rows: avatar or default head, name, content and
 * formatted date. Replies, marked by a positive replyId, render HTML font runs with the replied-to
 * name in colorRed. Other comments show plain content.
 */
package app.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CommentEntity;

import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;

public class ReplyCommentAdapter extends BaseQuickAdapter<CommentEntity.Comment, BaseViewHolder> {

    public ReplyCommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentEntity.Comment item) {
        // The avatar URL is loaded only for a non-blank value; otherwise the bundled head drawable
        // is set.
        if (!DateUtil.isBlank(item.getAvatar())) {
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.iv_head)
                    , DateUtil.buildAvatarUrl(item.getAvatar()));
        } else {
            helper.setImageResource(R.id.iv_head, R.drawable.head);
        }
        helper.setText(R.id.tv_name, item.getName());
        // A replyId of zero or below is treated as a top-level comment.
        if (item.getReplyId() > 0) {
            helper.setText(R.id.tv_content, Html.fromHtml("<font color="
                    + AppUtils.colorText + ">回复</font>" + "<font color="
                    + AppUtils.colorRed + ">" + item.getReplyName() + "</font>"
                    + "<font color="
                    + AppUtils.colorText + ">：" + item.getContent() + "</font"));
        } else {
            helper.setText(R.id.tv_content, item.getContent());
        }
        // Uses formatDate, not the relative smart-time text that the other comment adapters use.
        helper.setText(R.id.tv_time, DateUtil.formatDate(item.getCreateTime()));

    }
}
