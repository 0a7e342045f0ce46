/*
 * Reports the share SDK's callbacks for one share attempt to the user as BaseApplication toasts. A
 * success toast is shown only for the WEIXIN_FAVORITE platform. A failure toast is shown unless
 * the platform is on a fixed exclusion list. Cancellation shows a toast for every platform, and
 * onStart does nothing.
 */
package com.privinor.wonderlife.bean;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import app.base.BaseApplication;

/**
 * 自定义的回调
 */

public class CustomShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Matches the platform by its enum constant name. Only this platform gets a success toast;
        // every other platform's success shows nothing.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            BaseApplication.showToast("微信收藏成功啦");
        } else {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The failure toast is suppressed for the twelve platforms listed here, from MORE through
        // EVERNOTE. Any other platform that reports an error shows the same generic toast, and the
        // Throwable is never inspected.
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST

                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
            BaseApplication.showToast("分享失败啦");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Unlike onError, there is no exclusion list, so every platform's cancel produces this
        // toast.
        BaseApplication.showToast("分享取消了");
    }

}
