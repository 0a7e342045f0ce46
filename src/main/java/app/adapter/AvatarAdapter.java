/*
 * Binds each UserObj in the supplied list to a CircleImageView, loading the avatar URL built by
 * DateUtil.buildAvatarUrl or, when the avatar is blank, the bundled head drawable.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.UserObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.util.DateUtil;
import app.util.ImageLoader;

public class AvatarAdapter extends BaseQuickAdapter<UserObj, BaseViewHolder> {
    public AvatarAdapter(ArrayList<UserObj> data) {
        super(R.layout.item_avatar, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, UserObj item) {
        final CircleImageView ivHead = helper.getView(R.id.ivAvatar);
        // Setting the drawable in the blank case replaces any image left on a reused holder.
        if (DateUtil.isBlank(item.getAvatar())) {
            ivHead.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), ivHead, DateUtil.buildAvatarUrl(item.getAvatar()));
        }
    }
}
