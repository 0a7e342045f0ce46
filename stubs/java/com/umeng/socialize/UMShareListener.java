// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareListener), which no Maven
// registry serves. Only bean/CustomShareListener implements it; nothing calls it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told how a share ended. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
