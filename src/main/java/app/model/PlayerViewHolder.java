/*
 * Holder for the video page of the banner list. It looks up its ZVideoPlayer once when created and
 * exposes it as a public field for whoever binds the page.
 */
package app.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ZVideoPlayer;

/**
 * Banner page holding the video player (layout banner_video).
 */
public class PlayerViewHolder extends RecyclerView.ViewHolder {

    public ZVideoPlayer player;

    public PlayerViewHolder(@NonNull View view) {
        super(view);
        player = view.findViewById(R.id.player);
    }
}
