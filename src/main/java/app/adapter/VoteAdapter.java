/*
 * Shows votes as news-style rows with the title, the participant count and an image. A blank image
 * path shows the placeholder; otherwise the built URL is loaded through the host's context.
 */
package app.adapter;

import android.widget.ImageView;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.DateUtil;
import app.util.ImageLoader;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Vote;

public class VoteAdapter extends ViewHolderAdapter<Vote> {
    public VoteAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public int getLayoutId(int viewType, Vote item) throws Exception {
        return R.layout.item_list_news2;
    }

    @Override
    public void convertItem(ViewHolder holder, final Vote item, final int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_more, "参与人数：" + item.getVote_num());
        ImageView imageView = (ImageView) holder.findView(R.id.iv_img);
        // Setting the placeholder explicitly keeps a recycled row from still showing the previous
        // vote's image.
        if (DateUtil.isBlank(item.getImg())) {
            imageView.setImageResource(R.mipmap.ic_placeholder);
        } else {
            ImageLoader.loadUrl(callback.getContext(), imageView, DateUtil.buildAvatarUrl(item.getImg()));
        }

        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_title, item.getTitle());
    }


}
