/*
 * Displays a list of image paths as thumbnails, one item_image cell per string.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;

import java.util.ArrayList;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(ArrayList<String> data) {
        super(R.layout.item_image, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {
        ImageView photoImageView = helper.getView(R.id.ivIcon);
        // Every path, including a blank one, passes through DateUtil.buildAvatarUrl and is loaded
        // into ivIcon. There is no fallback drawable.
        ImageLoader.loadUrl(getContext(), photoImageView, DateUtil.buildAvatarUrl(item));
    }
}
