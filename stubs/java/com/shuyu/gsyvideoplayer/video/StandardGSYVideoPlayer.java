// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), which no
// Maven registry serves. Shows the cover (thumb) view and the back/fullscreen buttons the app
// hides; there is no playback (see GSYVideoView).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/** The standard player view with cover and control buttons. */
public class StandardGSYVideoPlayer extends GSYVideoView {

    private ImageView backButton;
    private ImageView fullscreenButton;
    private View thumbImageView;
    private boolean showPauseCover;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Shows the view as the cover, under the buttons, replacing an earlier cover. */
    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowPauseCover(boolean showPauseCover) {
        // The flag is only stored and never read; GSYVideoPlayer shows the cover image while
        // paused when it is true.
        this.showPauseCover = showPauseCover;
    }
}
