/*
 * Collects a password twice, then either sends it to reset an account's password or carries it
 * forward into registration. One text watcher is attached to both fields. It swaps the submit
 * button's background once both fields are non-empty, and it hides the mismatch tip on the next
 * edit. The click handler validates in a fixed order and then branches on the "type" argument: 0
 * calls the reset API, whose callback picks the next screen, and any other value adds the first
 * registration-details fragment with mobile and pwd.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;

public class RegPwdFragment extends BaseTitleFragment {

    @BindView(R.id.et_pwd)
    public EditText etPwd;

    @BindView(R.id.et_repeat)
    public EditText etRepeat;
    @BindView(R.id.btn_reg)
    public Button btnReg;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    /**
     * Tracks which background is on btnReg, so the background changes only when the fields cross
     * between empty and filled.
     */
    private boolean buttonEnabled = false;
    /**
     * True while tvTip shows the mismatch message, so the watcher can hide it on the first edit
     * that follows.
     */
    private boolean tipShown = false;
    private String mobile;
    /**
     * Shared by etPwd and etRepeat, so each callback reads both fields instead of relying on s.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (tipShown) {
                tvTip.setVisibility(View.GONE);
                tipShown = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pwd = etPwd.getText().toString();
            String pwdRepeat = etRepeat.getText().toString();
            // Example: with pwd "a" and repeat "", the old background stays; typing "b" into
            // repeat makes both non-empty and switches it once. The button stays clickable either
            // way, and the click checks below reject empty input.
            if (!buttonEnabled) {
                if (pwd.length() > 0 && pwdRepeat.length() > 0) {
                    btnReg.setBackgroundResource(R.drawable.btn_submit);
                    buttonEnabled = true;
                }
            } else {
                if (pwd.length() == 0 || pwdRepeat.length() == 0) {
                    btnReg.setBackgroundResource(R.drawable.btn_submit_enable);
                    buttonEnabled = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reg_pwd;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        final Bundle bundle = getArgumentsOrCreate();
        // When "type" is absent it means 1, the registration path; only an explicit 0 selects the
        // reset path.
        final int type = bundle.getInt("type", 1);
        if (type == 0) {
            setTitleText("设置密码");
        } else {
            setTitleText("填写密码");
        }

        mobile = bundle.getString("mobile");

        etPwd.addTextChangedListener(textWatcher);
        etRepeat.addTextChangedListener(textWatcher);
        etPwd.requestFocus();
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pwd = etPwd.getText().toString();
                String pwdRepeat = etRepeat.getText().toString();
                // Checks run in this order and stop at the first failure, focusing the field to
                // fix: blank pwd, pwd shorter than 6 characters (so "abc12" fails), blank repeat,
                // then a mismatch.
                if (DateUtil.isBlank(pwd)) {
                    BaseApplication.showToast("请输入新密码~");
                    etPwd.requestFocus();
                    return;
                }
                if (pwd.length() < 6) {
                    BaseApplication.showToast("密码不能小于6位~");
                    etPwd.requestFocus();
                    return;
                }
                if (DateUtil.isBlank(pwdRepeat)) {
                    BaseApplication.showToast("请再次输入密码~");
                    etRepeat.requestFocus();
                    return;
                }
                // A mismatch shows the inline tip instead of a toast. tipShown lets the watcher
                // hide the tip once either field is edited.
                if (!pwd.equals(pwdRepeat)) {
                    tvTip.setVisibility(View.VISIBLE);
                    tipShown = true;
                    etRepeat.requestFocus();
                    return;
                }

                if (type == 0) {

                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.put(params, "mobile", mobile);
                    ParamUtil.put(params, "pwd", pwd);
                    // On an OK response this opens the success screen with type 0 plus mobile and
                    // pwd, so it can log in directly. A non-OK or unparsable response goes to
                    // openFragment with RegMobileFragment.
                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (AppUtils.isResponseOk(response)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mobile", mobile);
                                    bundle.putString("pwd", pwd);
                                    bundle.putInt("type", 0);
                                    openFragment(new RegSuccessFragment(), bundle);
                                } else {
                                    openFragment(new RegMobileFragment());
                                }
                            } catch (Exception e) {
                                openFragment(new RegMobileFragment());
                            }
                        }

                        // Does nothing, so an empty reply leaves the user on this screen.
                        @Override
                        public void onEmptyResponse() {

                        }
                    };
                    ApiRequests2.resetPassword(params).enqueue(callback);

                } else {
                    // On the registration path no request is sent here; the password travels in
                    // the arguments to the next fragment.
                    Bundle args = new Bundle();
                    args.putString("mobile", mobile);
                    args.putString("pwd", pwd);
                    addFragment(new RegMsgFirstFragment(), args);
                }


            }
        });
    }

}
