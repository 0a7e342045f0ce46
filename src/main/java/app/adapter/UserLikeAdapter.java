/*
 * Binds users to item_list_zan rows with a round avatar, their name, and the create time formatted
 * by formatSmartTimeText.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.UserObj;

import app.util.DateUtil;
import app.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserLikeAdapter extends BaseQuickAdapter<UserObj, BaseViewHolder> {

    public UserLikeAdapter() {
        super(R.layout.item_list_zan);
    }

    @Override
    public void convert(final BaseViewHolder helper, UserObj item) {
        CircleImageView iv = helper.getView(R.id.iv_head);

        // A blank avatar falls back to the bundled head drawable instead of requesting a URL.
        if(DateUtil.isBlank(item.getAvatar())){
            iv.setImageResource(R.drawable.head);
        }
        else{
            ImageLoader.loadUrl(getContext(),iv,DateUtil.buildAvatarUrl(item.getAvatar()));
        }

        helper.setText(R.id.tv_time,DateUtil.formatSmartTimeText(item.getCreateTime()));
        helper.setText(R.id.tv_name,item.getName());

        // Only the top row touches the line view, using an id from the zxing library's R class.
        if(helper.getAdapterPosition()==0){
            helper.setGone(com.king.zxing.R.id.line,false);
        }
    }
}
