/*
 * Profile screen that shows the avatar, nickname and signature saved in the default preferences
 * and lets the user change each one. The avatar goes through the inherited image picker, whose
 * upload result arrives in uploadCallback and is then sent with modifyAvatar. Nickname and
 * signature are edited in EditFragment, started for result with request codes 1 and 2. The result
 * comes back through onActivityResult and is sent with updateProfile. Each success stores the
 * value locally, shows a toast and broadcasts a Base under UserCommunityListFragment's simple
 * name, with id 1 for avatar, 2 for nickname and 3 for signature.
 */
package com.privinor.wonderlife.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.MessageCallback;
import app.feature.UserCommunityListFragment;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ResponseCallback;

public class UserDetailFragment extends ImagePickerFragment {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_sign)
    public TextView tvSign;

    /**
     * Read only in initViews and passed to EditFragment as the prefill value, so the prefill is
     * the value loaded when the view was built.
     */
    private String nick, signature;
    /**
     * Set when an upload returns a path, and read later by the success callback to save and
     * display it.
     */
    private String avatarUrl;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // 赋值
        SharedPreferences prefs = BaseApplication.getDefaultPrefs();
        String userAvatarUrl = prefs.getString("user_avater", "");
        // A blank stored URL falls back to the bundled head drawable.
        if (DateUtil.isBlank(userAvatarUrl)) {
            ivHead.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(activity, ivHead, userAvatarUrl);
        }
        nick = prefs.getString("nick", "");
        tvNick.setText(nick);
        signature = prefs.getString("signature", "");
        tvSign.setText(signature);
        // Assigns the inherited uploadCallback, so the picker's upload reports its outcome here.
        uploadCallback = new MessageCallback() {

            @Override
            public void onCancel() {
                // Shows a failure message in the loading dialog instead of dismissing it. A blank
                // upload response takes this path as well.
                loadingDialog.setLoadingMessage("头像修改失败，请重试");
            }

            @Override
            public void onMessage(String responseString) {
                if (!DateUtil.isBlank(responseString)) {
                    // The current time in milliseconds is appended as a v parameter before
                    // buildAvatarUrl, so each upload yields a distinct URL string even if the path
                    // repeats.
                    avatarUrl = DateUtil.buildAvatarUrl(responseString + "?v=" + System.currentTimeMillis());
                    Logger.error("avatar=" + avatarUrl);
                    // Captured before the request so a failed update can reload the previous
                    // avatar into ivHead.
                    final String userAvatar = AppSettings.getUserAvatar();
                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            loadingDialog.setLoadingMessage("头像修改失败，请重试");
                            ImageLoader.loadUrl(activity, ivHead, userAvatar);
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            AppSettings.saveUserAvatar(avatarUrl);
                            ImageLoader.loadUrl(activity, ivHead, avatarUrl);
                            loadingDialog.dismiss();
                            BaseApplication.showToast("头像修改成功");
                            Base base = new Base();
                            base.setId(1);
                            AppHelper.sendBroadcastWithBean(getContext(), UserCommunityListFragment.class.getSimpleName(), base);
                        }
                    };
                    // The raw upload response is sent to the server; the built avatarUrl is used
                    // only locally.
                    ApiRequests2.modifyAvatar(responseString).enqueue(callback);
                } else {
                    onCancel();
                }
            }
        };
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.user_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results carrying data go on. Their requestCode matches the code passed
        // in onClick: 1 for nickname, 2 for signature.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case 1:
                    final String nickStr = data.getExtras().getString("value");
                    // Shown at once, before the server replies; on failure the new text stays and
                    // only a toast appears.
                    tvNick.setText(nickStr);
                    ResponseCallback nickCallback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            BaseApplication.showToast("昵称修改失败，请检查网络");
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            AppContext.putStringPref("nick", nickStr);
                            BaseApplication.showToast("昵称修改成功");
                            Base base = new Base();
                            base.setId(2);
                            AppHelper.sendBroadcastWithBean(getContext(), UserCommunityListFragment.class.getSimpleName(), base);
                        }
                    };
                    // requestCode doubles as the field selector for updateProfile, so the nickname
                    // case sends 1.
                    ApiRequests2.updateProfile(requestCode, nickStr).enqueue(nickCallback);
                    break;
                case 2:
                    final String signStr = data.getExtras().getString("value");
                    tvSign.setText(signStr);
                    ResponseCallback signCallback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            BaseApplication.showToast("个性签名修改失败，请检查网络");
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            AppContext.putStringPref("signature", signStr);
                            BaseApplication.showToast("个性签名修改成功");
                            Base base = new Base();
                            base.setId(3);
                            AppHelper.sendBroadcastWithBean(getContext(), UserCommunityListFragment.class.getSimpleName(), base);
                        }
                    };
                    // Sends 2 to mark the signature field.
                    ApiRequests2.updateProfile(requestCode, signStr).enqueue(signCallback);
                    break;
            }
        }
    }


    /**
     * The head, nickname and signature rows share this handler and are told apart by view id.
     */
    @OnClick({R.id.l_head, R.id.l_nick, R.id.l_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_head:
                showPickerDialog("修改头像");
                break;
            case R.id.l_nick:
                Bundle bundleNick = new Bundle();
                bundleNick.putString("type", "nick");
                bundleNick.putString("value", nick);
                // Request code 1 routes the edited value to the nickname case in onActivityResult.
                replaceFragmentWithArgsForResult(asFragment(), new EditFragment(), bundleNick, 1);
                break;
            case R.id.l_sign:
                Bundle bundleSign = new Bundle();
                bundleSign.putString("type", "sign");
                bundleSign.putString("value", signature);
                replaceFragmentWithArgsForResult(asFragment(), new EditFragment(), bundleSign, 2);
                break;
            default:
                break;
        }
    }
}
