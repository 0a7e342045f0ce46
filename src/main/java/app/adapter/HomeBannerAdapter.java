/*
 * Feeds a home-page banner carousel that mixes image and video pages. Each BannerStr carries its
 * own viewType, which getItemViewType reads back. onCreateHolder uses it to inflate the image or
 * video layout, and onBindView uses it to load the picture or set up the player. Every bound
 * holder is recorded by position in viewHolders, which getViewHolders hands to callers that need
 * the holder for a page.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BannerStr;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import app.model.ImageViewHolder;
import app.model.PlayerViewHolder;
import app.util.DateUtil;
import app.util.ImageLoader;

public class HomeBannerAdapter extends BannerAdapter<BannerStr, RecyclerView.ViewHolder> {
    private SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();
    private Context context;

    public HomeBannerAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData converts the carousel position to an index in the data list before the
        // item's own viewType is read.
        return ((BannerStr) getRealData(position)).viewType;
    }

    public SparseArray<RecyclerView.ViewHolder> getViewHolders() {
        return viewHolders;
    }

    // View type 1 is an image, 2 a video
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerStr data, int position, int size) {
        switch (holder.getItemViewType()) {
            case 1:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // append with a position that is already present replaces the earlier entry, so
                // the array keeps the latest holder bound at each position.
                viewHolders.append(position, imageViewHolder);
                ImageLoader.loadLocalWithError(context, imageViewHolder.image, DateUtil.buildAvatarUrl(data.getUrl()), R.drawable.ic_product_default);
                break;
            case 2:
                PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
                viewHolders.append(position, playerViewHolder);
                playerViewHolder.player.setUp(data.getUrl(), true, null);
                playerViewHolder.player.getBackButton().setVisibility(View.GONE);
                playerViewHolder.player.getFullscreenButton().setVisibility(View.GONE);
                // A new thumbnail ImageView is created on every bind and loaded from the built
                // URL, then set as the player's cover while it is paused.
                ImageView thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadUrl(context, thumb,DateUtil.buildAvatarUrl(data.getThumbImage()));
                playerViewHolder.player.setThumbImageView(thumb);
                playerViewHolder.player.setShowPauseCover(true);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 1 or 2 still gets an image holder, although onBindView binds nothing
        // for such a type.
        switch (viewType) {
            case 1:
                holder = new ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image));
                break;
            case 2:
                holder = new PlayerViewHolder(BannerUtils.getView(parent, R.layout.banner_video));
                break;
            default:
                holder = new ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image));
                break;
        }
        return holder;
    }
}
