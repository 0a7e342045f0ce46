/*
 * Second registration step: it collects real name, nickname, sex and an optional avatar, checks
 * the nickname with the server, then forwards everything, together with the mobile and pwd it
 * received, to RegMsgSecondFragmentFw. Tapping the header opens the inherited image picker. The
 * uploadCallback assigned here, a field of the base class, stores the returned avatar path or
 * resets the avatar flags on failure. refreshSubmitState is driven by both text fields and the
 * spinner. It restyles the button once name, nickname and a real sex choice are all present.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BaseEntity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.MessageCallback;
import app.image.viewer.FilePaths;
import app.util.DateUtil;
import app.util.Logger;
import app.util.NavHelper;
import app.util.ResponseCallback;

public class RegMsgFirstFragment extends ImagePickerFragment {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.l_head)
    public LinearLayout lHead;
    @BindView(R.id.et_reg_name)
    public EditText etRegName;
    @BindView(R.id.et_reg_nick)
    public EditText etRegNick;
    @BindView(R.id.sp_sex)
    public AppCompatSpinner spSex;
    @BindView(R.id.btn_next)
    public Button btnNext;
    /**
     * Raw value returned in onMessage, without the timestamp query; stays "" when no avatar is set
     * and is forwarded under the key "avtar".
     */
    private String avatarUrl = "";
    /**
     * Position 0 is a placeholder, so a spinner position of 0 means no sex was chosen; the chosen
     * position (1 or 2) is forwarded as the sex value.
     */
    private final String[] sexOptions = {"性别", "男", "女"};
    /**
     * Remembers the last applied background so refreshSubmitState only changes it when the state
     * flips.
     */
    private boolean submitEnabled = false;
    /**
     * True after onMessage receives a non-blank path, false after onCancel; the click handler
     * refuses to continue while a picked avatar has not been uploaded.
     */
    private boolean avatarUploaded = false;
    private boolean avatarPicked = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reg_msgfirst;
    }

    @Override
    public int getTitleResId() {
        return R.string.user_msg;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

        Bundle bundle = getArgumentsOrCreate();
        final String mobile = bundle.getString("mobile");
        final String pwd = bundle.getString("pwd");
        lHead.setOnClickListener(v -> showPickerDialog("设置头像"));

        uploadCallback = new MessageCallback() {
            @Override
            public void onCancel() {
                // Failure clears both avatar flags and shows the error text in the loading dialog
                // instead of dismissing it.
                avatarUploaded = false;
                avatarPicked = false;
                loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
            }

            @Override
            public void onMessage(String msg) {
                // A blank message is treated as a failure and routed to onCancel.
                if (!DateUtil.isBlank(msg)) {
                    avatarUrl = msg;
                    // The current-time query makes the stored URL differ on every upload. The
                    // preview itself comes from the local photoPath file, not from that URL.
                    String fullAvatarUrl = DateUtil.buildAvatarUrl(msg + "?v=" + System.currentTimeMillis());
                    Logger.error("avatar=" + fullAvatarUrl);
                    avatarUploaded = true;
                    AppSettings.saveUserAvatar(fullAvatarUrl);
                    ivAvatar.setImageBitmap(FilePaths.loadBitmap(photoPath));
                    loadingDialog.dismiss();
                    return;
                }
                onCancel();
            }
        };

        ArrayAdapter<String> sexAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, sexOptions);
        sexAdapter.setDropDownViewResource(R.layout.sp_dropdown);
        spSex.setAdapter(sexAdapter);
        // Hides the keyboard when the spinner is touched; returning false lets the spinner still
        // handle the touch and open its list.
        spSex.setOnTouchListener((v, event) -> {
            NavHelper.hideKeyboard(getContext(), v);
            return false;
        });
        spSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner changes do not reach the text watcher, so the button state is rechecked
                // here.
                refreshSubmitState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        etRegName.addTextChangedListener(textWatcher);
        etRegNick.addTextChangedListener(textWatcher);
        etRegName.requestFocus();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String realName = etRegName.getText().toString();
                final String nickName = etRegNick.getText().toString();
                final int sex = spSex.getSelectedItemPosition();
                // Checks in order: blank name, no sex chosen, upload in progress, avatar picked
                // but not uploaded. The nickname is not checked here, so an empty nick still goes
                // to the server check.
                if (DateUtil.isBlank(realName)) {
                    BaseApplication.showToast("请输入真实姓名~");
                    etRegName.requestFocus();
                    return;
                } else if (sex == 0) {
                    BaseApplication.showToast("请选择性别");
                    return;
                } else if (uploading) {
                    BaseApplication.showToast("头像上传中...");
                    return;
                } else if (avatarPicked && !avatarUploaded) {
                    BaseApplication.showToast("请设置头像");
                    return;
                }
                // The nickname is appended to the query string as typed. A response code of 1
                // advances to the next fragment; any other code refocuses the nick field and shows
                // the server's message.
                ApiRequests2.getUrl("nickCheck?nick=" + nickName).enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        BaseEntity baseEntity = AppContext.getGson().fromJson(responseString, BaseEntity.class);
                        if (baseEntity.getCode() == 1) {
                            NavHelper.hideKeyboard(activity, etRegName);
                            Bundle msg = new Bundle();
                            msg.putString("avtar", avatarUrl);
                            msg.putString("mobile", mobile);
                            msg.putString("pwd", pwd);
                            msg.putString("name", realName);
                            msg.putString("nick", nickName);
                            msg.putInt("sex", sex);
                            addFragment(new RegMsgSecondFragmentFw(), msg);
                        } else {
                            etRegNick.requestFocus();
                            BaseApplication.showToast(baseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onEmptyResponse() {
                    }
                });
            }
        });


    }

    /**
     * Example: name "Li", nick "" and sex position 1 leave the button inactive; typing one nick
     * character makes all three conditions true and applies btn_submit.
     */
    private void refreshSubmitState() {
        String name = etRegName.getText().toString();
        String nick = etRegNick.getText().toString();
        if (!submitEnabled) {
            if (name.length() > 0 && nick.length() > 0 && spSex.getSelectedItemPosition() > 0) {
                btnNext.setBackgroundResource(R.drawable.btn_submit);
                submitEnabled = true;
            }
        } else {
            if (name.length() == 0 || nick.length() == 0 || spSex.getSelectedItemPosition() == 0) {
                btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
                submitEnabled = false;
            }
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
