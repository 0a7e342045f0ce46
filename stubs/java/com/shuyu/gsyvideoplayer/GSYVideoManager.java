// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager), which no Maven registry
// serves. There is no playback and never a full-window player, so there is nothing to back out of
// or release.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

/** Global player controls. */
public class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** True when a full-window player was closed; there never is one here. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    /**
     * Empty here; GSYVideoPlayer stops and frees its players.
     */
    public static void releaseAllVideos() {
    }
}
