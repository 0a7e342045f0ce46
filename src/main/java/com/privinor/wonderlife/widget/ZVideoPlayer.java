/*
 * Subclasses StandardGSYVideoPlayer without changing its behaviour, adding only the constructors
 * used from code and from XML layouts.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player: the standard GSY player, used as the video page of the product banner.
 */
public class ZVideoPlayer extends StandardGSYVideoPlayer {

    public ZVideoPlayer(Context context) {
        super(context);
    }

    public ZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
