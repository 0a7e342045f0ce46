/*
 * Binds each circle comment into an item_comment row: avatar, relative time, author name and
 * content. A comment aimed at another user gets its content built from HTML font markup. The
 * target's name appears in colorPrimary between two runs in the text colour. A top-level comment
 * shows its raw content instead.
 */
package app.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CircleDetailEntity;

import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

public class CircleCommentAdapter extends BaseQuickAdapter<CircleDetailEntity.Comment, BaseViewHolder> {

    public CircleCommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    public void convert(final BaseViewHolder helper, CircleDetailEntity.Comment item) {
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        // A blank avatar falls back to the bundled head drawable, replacing the image that a
        // recycled view last held.
        if (DateUtil.isBlank(item.getUavatar()))
            ivHead.setImageResource(R.drawable.head);
        else
            ImageLoader.loadUrl(getContext(), ivHead, DateUtil.buildAvatarUrl(item.getUavatar()));
        helper.setText(R.id.tv_time, DateUtil.formatSmartTimeText(item.getCreateTime()));
        helper.setText(R.id.tv_name, item.getUname());
        // toUid is boxed, so the null check must run before the comparison with 0; either null or
        // 0 marks a top-level comment.
        if (item.getToUid() == null || item.getToUid() == 0) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, Html.fromHtml("<font color="
                    + AppUtils.colorText + ">回复</font>" + "<font color="
                    + AppUtils.colorPrimary + ">" + item.getToUname() + "</font>"
                    + "<font color="
                    + AppUtils.colorText + ">：" + item.getContent() + "</font"));
        }
    }
}
