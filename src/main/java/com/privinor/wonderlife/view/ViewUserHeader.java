/*
 * Header for a user's page showing an avatar, a title and an optional signature, all found with
 * findViewById after inflating view_user_header. The constructor takes the avatar and signature
 * from its arguments. loadAvatar and showSignature later refresh them from AppSettings, and
 * showNoDynamic turns the title into a centred empty-state message.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.util.DateUtil;
import app.util.ImageLoader;

public class ViewUserHeader extends RelativeLayout {
    public ImageView ivAvatar;
    public TextView tvTitle;
    public TextView lSignHeader;
    public TextView tvSign;

    public ViewUserHeader(Context context, String avatar, String sign) {
        super(context);
        initView(context, avatar, sign);
    }

    private void initView(Context context, String avatar, String sign) {
        LayoutInflater.from(context).inflate(R.layout.view_user_header, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        // A blank avatar falls back to the bundled head drawable. Otherwise the value is turned
        // into a URL with DateUtil.buildAvatarUrl before loading.
        if(DateUtil.isBlank(avatar)){
            ivAvatar.setImageResource(R.drawable.head);
        }else {
            ImageLoader.loadUrl(context, ivAvatar, DateUtil.buildAvatarUrl(avatar));
        }
        tvTitle = findViewById(R.id.tv_title);
        lSignHeader = findViewById(R.id.l_sign_header);
        tvSign = findViewById(R.id.tv_sign);
        // On a blank signature the constructor leaves both views' visibility as the layout defines
        // it, whereas showSignature explicitly hides them.
        if(!DateUtil.isBlank(sign)){
            lSignHeader.setVisibility(VISIBLE);
            tvSign.setText(sign);
            tvSign.setVisibility(VISIBLE);
        }
    }

    public void loadAvatar() {
        // Unlike the constructor, this loads the stored value as given, without passing it through
        // buildAvatarUrl.
        String avatarUrl = AppSettings.getUserAvatar();
        if (DateUtil.isBlank(avatarUrl)) {
            ivAvatar.setImageResource(R.drawable.head);
        }else {
            ImageLoader.loadUrl(getContext(), ivAvatar, avatarUrl);
        }
    }

    public void showNoDynamic(){
        tvTitle.setText("暂无动态");
        tvTitle.setGravity(Gravity.CENTER);
    }

    public void showSignature(){
        // Reads the value saved under the "signature" preference key, which can differ from the
        // signature passed to the constructor.
        String sign = AppSettings.getPrefString("signature");
        if(DateUtil.isBlank(sign)){
            lSignHeader.setVisibility(GONE);
            tvSign.setVisibility(GONE);
        }else{
            lSignHeader.setVisibility(VISIBLE);
            tvSign.setText(sign);
            tvSign.setVisibility(VISIBLE);
        }
    }
}
