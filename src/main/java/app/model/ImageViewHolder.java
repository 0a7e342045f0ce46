/*
 * Holder for an image page of the banner list. It looks up its ImageView once when created and
 * exposes it as a public field for whoever binds the page.
 */
package app.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;

/**
 * Banner page holding one image (layout banner_image).
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ImageViewHolder(@NonNull View view) {
        super(view);
        image = view.findViewById(R.id.image);
    }
}
