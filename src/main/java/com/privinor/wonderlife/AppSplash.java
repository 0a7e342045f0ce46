/*
 * Shows a three-page local guide in a banner and opens MainActivity when the enter button is
 * tapped; the guide finishes itself, so Back does not return to it.
 */
package com.privinor.wonderlife;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.privinor.wonderlife.main.MainActivity;

import cn.bingoogolapple.bgabanner.BGALocalImageSize;

public class AppSplash extends AppCompatActivity {

    private BGABanner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_splash);

        banner = (BGABanner) findViewById(R.id.banner_guide_background);
        // The enter view id is given and the skip id is 0, so only the enter button is wired to
        // this delegate.
        banner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(AppSplash.this, MainActivity.class));
                finish();
            }
        });



        // Size bounds passed to BGABanner for decoding the bundled guide drawables.
        BGALocalImageSize params = new BGALocalImageSize(720, 1280, 320, 640);
        banner.setData(params, ImageView.ScaleType.CENTER_CROP,
                R.drawable.guidancepage1, R.drawable.guidancepage2, R.drawable.guidancepage3);
    }
}
