/*
 * Feeds a youth Banner with recent buyers, one slide each, showing the avatar, the display name
 * and a relative purchase time. The constructor passes null as the initial list, and callers
 * supply buyers through replaceData, which swaps the whole list and redraws. onCreateHolder
 * inflates banner_image_title_num, and BannerViewHolder looks up its three views once so that
 * onBindView only sets content.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ImageLoader;

public class BuyUserBannerAdapter extends BannerAdapter<ShopEntity2.BuyUser, BuyUserBannerAdapter.BannerViewHolder> {
    private Context context;

    public BuyUserBannerAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopEntity2.BuyUser data, int position, int size) {
        // A buyer whose id is -1 is hidden and left unbound. The else branch restores visibility
        // because banner holders are reused.
        if (data.getId() == -1) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        if (DateUtil.isBlank(data.getAvatar())){
            ImageLoader.loadResource(context, holder.avatarView, R.drawable.head);
        }else{
            ImageLoader.loadUrl(context, holder.avatarView, DateUtil.buildAvatarUrl(data.getAvatar()));
        }
        holder.nameView.setText(AppHelper.buyerDisplayName(data));
        // The pay time must be non-null, since longValue() is called on it. The formatted relative
        // time is followed by a fixed Chinese suffix meaning "bought this item".
        holder.tipView.setText(DateUtil.formatRelativeTime(data.getPayTime().longValue()) + "购买了此商品");
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.banner_image_title_num, parent, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView tipView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            avatarView = view.findViewById(R.id.ivAvatar);
            nameView = view.findViewById(R.id.tvName);
            tipView = view.findViewById(R.id.tvTip);
        }
    }

    /**
     * Clears and refills the existing mDatas list in place, then notifyDataSetChanged rebinds
     * every slide.
     */
    public void replaceData(List<ShopEntity2.BuyUser> data) {
        this.mDatas.clear();
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
