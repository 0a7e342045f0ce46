/*
 * Binds circle messages into item_message rows: sender avatar, formatted time, name, a comment
 * line chosen by type (1 shows a fixed text, 3 prefixes the comment text, others show it as is)
 * and a preview of the original post with its type label.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ImageLoader;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CircleMessageEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleMessageAdapter extends BaseQuickAdapter<CircleMessageEntity.Message, BaseViewHolder> {
    public CircleMessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    public void convert(final BaseViewHolder helper, CircleMessageEntity.Message item) {
//用户头像
        CircleImageView ivHead = helper.getView(R.id.ivHead);
        // A blank avatar path falls back to the bundled head drawable; otherwise the path goes
        // through buildAvatarUrl before loading.
        if (DateUtil.isBlank(item.getUavatar())) {
            ivHead.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), ivHead, DateUtil.buildAvatarUrl(item.getUavatar()));
        }
//时间
        helper.setText(R.id.tvTime, DateUtil.formatSmartTimeText(item.getCreateTime()));
//用户名称
        helper.setText(R.id.tvName, item.getUname());
//评论内容
        helper.setText(R.id.tvComment, item.getType() == 1 ? "赞了你的帖子" : item.getType() == 3 ? "回复:" + item.getCommentContent() : item.getCommentContent());
//原帖
        if (DateUtil.isBlank(item.getCircle().getContent())) {
            // A post with blank text is previewed with a fixed placeholder label.
            helper.setText(R.id.tvContent, "原贴：【图片】");
        } else {
            helper.setText(R.id.tvContent, "原贴：" + item.getCircle().getContent());
        }
        AppHelper.setTypeLabel((TextView) helper.getView(R.id.tvType), item.getCircle().getType());
    }


}
