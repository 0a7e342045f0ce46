/*
 * Collects a phone number and an SMS verification code for either password reset or registration,
 * chosen by the "type" argument. Tapping the code label validates the number and calls
 * startCodeRequest, which first fetches a server time and then requests a code with a keyCode
 * built from the mobile and that time. A successful request locks resending behind a 60-second
 * countdown. The shared textWatcher restyles the next button once an 11-character number, a sent
 * code and a typed code are all present. Tapping next verifies the code with the server and, on an
 * OK response, opens RegPwdFragment with the mobile and code.
 */
package com.privinor.wonderlife.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.Md5Utils;
import app.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegMobileFragment extends BaseTitleFragment {

    @BindView(R.id.et_mobile)
    public EditText etMobile;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.l_privacy)
    public LinearLayout lPrivacy;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.tv_code)
    public TextView tvCode;


    /**
     * Values read from the "type" argument; 0 is also the default when the argument is missing, so
     * an unset type behaves as password reset.
     */
    public static final int TYPE_FORGET = 0;//忘记密码
    public static final int TYPE_REGISTER = 1;//注册
    /**
     * Set once in initViews and read again inside the network callbacks to pick the endpoint and
     * the bundle contents.
     */
    private int type;
    /**
     * Set true when a code request starts and false in onDestroy; the countdown's onTick and
     * onFinish only touch tvCode while it is true.
     */
    private boolean active;
    /**
     * True until a code request succeeds, then false for the 60-second countdown; empty responses
     * set it back to true so the user can retry.
     */
    private boolean canSendCode = true;
    /**
     * Number used by startCodeRequest to build its parameters; filled from saved preferences in
     * reset mode and overwritten from etMobile each time the code label is tapped.
     */
    private String mobile = "";
    /**
     * Server time string from getTime; it is sent as a parameter and is also part of the hashed
     * keyCode.
     */
    private String time = "";
    /**
     * 0 until the first successful code request, then 1 for the rest of the fragment's life; the
     * textWatcher will not style the button as active while it is 0.
     */
    private int codeSent = 0;
    /**
     * Remembers which background was last applied, so the textWatcher changes the drawable only
     * when the state flips.
     */
    private boolean buttonEnabled = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reg_mobile;
    }

    @Override
    public int getTitleResId() {
        return R.string.input_mobile;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        type = getArgumentsOrCreate().getInt("type", 0);
        etMobile.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etMobile.requestFocus();
        // In reset mode the saved number is prefilled and focus moves to the code field. The
        // setText call fires textWatcher, but codeSent is still 0, so the button keeps its
        // inactive style.
        if (type == TYPE_FORGET) {
            mobile = AppSettings.getPrefString("mobile");
            etMobile.setText(mobile);
            etCode.requestFocus();
        }
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs, canSendCode is false, so a tap only shows a wait toast
                // instead of sending another request.
                if (canSendCode) {
                    // Stored in the field, not a local, because startCodeRequest and its nested
                    // callbacks read this.mobile.
                    mobile = etMobile.getText().toString();
                    if (DateUtil.isBlank(mobile)) {
                        BaseApplication.showToast(getString(R.string.input_phone));
                        return;
                    } else if (!DateUtil.isValidMobile(mobile)) {
                        BaseApplication.showToast(getString(R.string.mobile_correct));
                        return;
                    }
                    startCodeRequest();
                } else {
                    BaseApplication.showToast("请等待一分钟！");
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local shadows the field: verification uses whatever is typed now, read
                // independently of the value saved when the code was requested.
                final String mobile = etMobile.getText().toString();
                final String code = etCode.getText().toString();
                // Checks run in order (blank number, malformed number, blank code); each failure
                // shows a toast, focuses the offending field and stops.
                if (DateUtil.isBlank(mobile)) {
                    BaseApplication.showToast("手机号不能为空!");
                    etMobile.requestFocus();
                    return;
                } else if (!DateUtil.isValidMobile(mobile)) {
                    BaseApplication.showToast("请输入正确的手机号");
                    etMobile.requestFocus();
                    return;
                } else if (DateUtil.isBlank(code)) {
                    BaseApplication.showToast("验证码不能为空!");
                    etCode.requestFocus();
                    return;
                }
                // The branches differ only in the endpoint name and in reset mode also putting
                // "type" into the bundle for RegPwdFragment.
                if (type == TYPE_REGISTER) {
                    ApiRequests2.verifyCode("checkRegisterCode", mobile, code).enqueue(new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            // The next screen opens only when isResponseOk accepts the body;
                            // otherwise the user stays here.
                            if (AppUtils.isResponseOk(responseString)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", mobile);
                                bundle.putString("code", code);
                                addFragment(new RegPwdFragment(), bundle);
                            }
                        }

                        // An empty response does nothing, leaving the user on this screen to try
                        // again.
                        @Override
                        public void onEmptyResponse() {
                        }
                    });
                } else {
                    ApiRequests2.verifyCode("checkForgetCode", mobile, code).enqueue(new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            if (AppUtils.isResponseOk(responseString)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", mobile);
                                bundle.putString("code", code);
                                bundle.putInt("type", type);
                                addFragment(new RegPwdFragment(), bundle);
                            }
                        }

                        @Override
                        public void onEmptyResponse() {
                        }
                    });
                }
            }
        });


    }

    /**
     * Precondition: mobile has already been validated by the tvCode click handler. Flow: show a
     * progress dialog, call getTime, then call getRegisterCodeV2 or getForgetCodeV2 depending on
     * type, both with the same mobile, time and keyCode parameters.
     */
    private void startCodeRequest() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        active = true;
        ApiRequests2.getTime().enqueue(new ErrorLayoutCallback(){
            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    try {
                        JSONObject item = new JSONObject(responseString);
                        // optString returns an empty string when "data" is absent, so the key is
                        // then built from the mobile and salt alone.
                        time = item.optString("data");
                        if (type == TYPE_REGISTER) {
                            Map<String, String> params = new HashMap<>();
                            // keyCode is md5(md5(mobile + server time + salt))
                            String key = Md5Utils.md5(Md5Utils.md5(mobile + time + "KEY_SALT_PLACEHOLDER"));
                            params.put("mobile", mobile);
                            params.put("time", time);
                            params.put("keyCode", key);
                            ApiRequests2.getUrlWithParams("getRegisterCodeV2", params).enqueue(new ResponseCallback() {
                                @Override
                                public void onSuccess(String responseString) {
                                    progressDialog.hide();
                                    progressDialog.dismiss();
                                    if (AppUtils.isResponseOk(responseString)) {
                                        // Marks a code as sent so the textWatcher can enable the
                                        // next button, and blocks further sends until the
                                        // countdown ends.
                                        codeSent = 1;
                                        canSendCode = false;
                                        // 60000 ms total in 1000 ms steps. The label shows whole
                                        // seconds by integer division: a tick at 58700 ms left
                                        // shows 58.
                                        new CountDownTimer(60000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                if (active) {
                                                    tvCode.setText("重新发送（" + millisUntilFinished / 1000 + "）");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Re-enables sending and resets the label only if
                                                // the fragment has not been destroyed in the
                                                // meantime.
                                                if (active) {
                                                    canSendCode = true;
                                                    tvCode.setText("重新发送");
                                                    tvCode.setEnabled(true);
                                                }
                                            }
                                        }.start();
                                        etCode.requestFocus();
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {
                                    progressDialog.hide();
                                    // Reopens sending so the user can tap the label again after a
                                    // failed request.
                                    canSendCode = true;
                                    BaseApplication.showToast("获取验证码失败，请检查");
                                }
                            });
                        } else {
                            // Same keyCode and parameter construction as the register branch, sent
                            // to getForgetCodeV2 instead.
                            Map<String, String> params = new HashMap<>();
                            String key = Md5Utils.md5(Md5Utils.md5(mobile + time + "KEY_SALT_PLACEHOLDER"));
                            params.put("mobile", mobile);
                            params.put("time", time);
                            params.put("keyCode", key);
                            ApiRequests2.getUrlWithParams("getForgetCodeV2", params).enqueue(new ResponseCallback() {
                                @Override
                                public void onSuccess(String responseString) {
                                    progressDialog.hide();
                                    progressDialog.dismiss();
                                    if (AppUtils.isResponseOk(responseString)) {
                                        codeSent = 1;
                                        canSendCode = false;
                                        new CountDownTimer(60000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                if (active) {
                                                    tvCode.setText("重新发送（" + millisUntilFinished / 1000 + "）");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                if (active) {
                                                    canSendCode = true;
                                                    tvCode.setText("重新发送");
                                                    tvCode.setEnabled(true);
                                                }

                                            }
                                        }.start();
                                        etCode.requestFocus();
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {
                                    progressDialog.hide();
                                    // Unlike the register branch, an empty response here shows no
                                    // toast; it only hides the dialog and reopens sending.
                                    canSendCode = true;
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Reached when the time response is not valid JSON; only a toast is shown.
                        BaseApplication.showToast("系统异常，请检查");
                        e.printStackTrace();
                    }
                } else {
                    // A time response that isOk rejects only closes the dialog; canSendCode is
                    // still true, so another tap retries.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onEmptyResponse() {
                // An empty time response hides the dialog and allows another attempt.
                progressDialog.hide();
                canSendCode = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so countdown callbacks that fire later skip their view
        // updates.
        active = false;
        super.onDestroy();
    }

    /**
     * Attached to both etMobile and etCode; each change recomputes the state from both fields,
     * whichever one fired.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: mobile "13800000000" (length 11), codeSent 1, code "4" applies btn_submit;
            // deleting one mobile digit (length 10) switches back to btn_submit_enable. Only the
            // background changes: btnNext's click handler does not read buttonEnabled and runs its
            // own checks.
            int length = etMobile.getText().length();
            int codeLength = etCode.getText().length();
            if (!buttonEnabled) {
                if (length == 11 && codeSent != 0 && codeLength > 0) {
                    btnNext.setBackgroundResource(R.drawable.btn_submit);
                    buttonEnabled = true;
                }
            } else {
                if (length < 11 || codeSent == 0 || codeLength == 0) {
                    btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
                    buttonEnabled = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
