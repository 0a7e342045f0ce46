/*
 * Launch screen that shows either a first-run welcome dialog or an advert splash, then opens
 * MainActivity. On later launches it asks the server for an advert for the saved zone; a good
 * reply sets the display time, the banner image and whether tapping the advert opens it. Several
 * paths can lead away: the skip button, a delay after the image loads or fails, a 2-second
 * fallback on a bad reply, and onResume after the advert was opened. The guard in enterMain and
 * the guideFinished flag make later paths stop once one has fired.
 */
package com.privinor.wonderlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.privinor.wonderlife.bean.AdEntity;
import com.privinor.wonderlife.main.MainActivity;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.WelcomeDialog;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.ResponseCallback;

import java.util.Arrays;
import java.util.List;

public class AppStart extends Activity  {

    /**
     * Milliseconds to keep the advert after its image loads. It is 3000 by default and is replaced
     * by needTime × 1000 from the server, e.g. needTime 5 gives 5000.
     */
    private int splashDelay = 3000;
    /**
     * Whether tapping the advert opens it; set from the server's isJump flag.
     */
    private boolean jumpEnabled = true;
    /**
     * Set once the advert is opened; it blocks enterMain and makes onResume start MainActivity
     * when the user comes back.
     */
    private boolean guideFinished = false;

    /**
     * Several delayed runnables and the skip button all call this; the guard stops them once the
     * ad has been opened or the main screen has been started.
     */
    private void enterMain() {
        // For example, a skip tap at 1 s finishes the activity, so the delayed call at 3 s sees
        // isFinishing() and returns.
        if (guideFinished || isFinishing()) return;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public ImageView splashView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.app_start);
            // Screen size and launch time, in Unix seconds, are recorded before the branch, so
            // they are saved on first and later launches alike.
            AppSettings.getInstance(AppStart.this).recordScreenSize();
            AppSettings.getInstance(AppStart.this).setLaunchTime(System.currentTimeMillis() / 1000);
            splashView = (ImageView) findViewById(R.id.app_start_view);
            // On first launch only the welcome dialog is shown; this method starts no timer and no
            // navigation on that path.
            if (BaseApplication.getPrefBoolean("IsFirstLaunch", true)) {
                new WelcomeDialog(this, 1).show();
            } else {
                try {
                    final BGABanner banner = (BGABanner) findViewById(R.id.banner_guide_background);
                    // Loaded before the advert request below, which asks for adverts for this
                    // zone.
                    AppContext.zoneIdSelected = BaseApplication.getPrefInt("zone_id");
                    // Only the skip button is wired here (enter id 0), and tapping it leaves at
                    // once.
                    banner.setEnterSkipViewIdAndDelegate(0, R.id.btn_guide_skip, new BGABanner.GuideDelegate() {
                        @Override
                        public void onClickEnterOrSkip() {
                            enterMain();
                        }
                    });
                    // Clicking the ad opens it; the main screen is started in onResume afterwards
                    banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            // guideFinished is set after opening, so delayed enterMain calls are
                            // ignored while the user is away.
                            if (jumpEnabled) {
                                AppHelper.openWeChatMiniProgram(getApplicationContext());
                                guideFinished = true;
                            }
                        }
                    });
                    banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Each banner model is the URL built from the server link; this
                            // listener decides when to leave.
                            ImageLoader.loadLocalWithListener(AppStart.this, itemView, model, new RequestListener<Drawable>() {

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The placeholder is hidden only once the advert image is
                                    // ready, and splashDelay is counted from that moment.
                                    splashView.setVisibility(View.GONE);
                                    splashView.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            enterMain();
                                        }
                                    }, splashDelay);
                                    // Returning false lets Glide still set the drawable on the
                                    // target.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure the placeholder stays visible and the same delay
                                    // still applies.
                                    splashView.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            enterMain();
                                        }
                                    }, splashDelay);
                                    return false;
                                }
                            });
                        }
                    });
                    // The reply arrives on the main thread through ApiService's callback executor,
                    // so views can be changed directly.
                    ApiRequests2.getAdverts(AppContext.zoneIdSelected).enqueue(new ResponseCallback() {

                        @Override
                        public void onEmptyResponse() {
                            // If the request fails, or its answer is refused or unreadable, the app
                            // waits a fixed 2 seconds and then opens the main screen.
                            splashView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    enterMain();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            // A failed check or a parse exception falls through to onEmptyResponse
                            // and its 2-second exit.
                            if (AppUtils.checkResponse(responseString, false)) {
                                try {
                                    AdEntity.Data data = AppContext.getGson().fromJson(responseString, AdEntity.class)
                                            .getData();
                                    if (data != null) {
                                        // Set before banner.setData, so the image-ready listener,
                                        // which reads splashDelay later, uses the server value.
                                        splashDelay = data.getNeedTime() * 1000;
                                        // The banner gets a one-item list holding the built link
                                        // URL; setData then calls fillBannerItem for it.
                                        List list = Arrays.asList(DateUtil.buildAvatarUrl(data.getLinkUrl()));
                                        banner.setData(list, null);
                                        // Any isJump value other than 1, such as 0 or 2, turns off
                                        // opening the advert.
                                        jumpEnabled = data.getIsJump() == 1;
                                    } else splashView.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            enterMain();
                                        }
                                    }, 2000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onEmptyResponse();
                                }
                            } else {
                                onEmptyResponse();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure while setting up the banner or the request goes straight to the
                    // main screen.
                    enterMain();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Failures here, such as in setContentView, are only printed; this catch starts no
            // navigation.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // True only after the advert was opened; on the first resume it is false, so nothing
        // happens. This starts MainActivity directly, because enterMain's guard would stop it.
        if (guideFinished) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
