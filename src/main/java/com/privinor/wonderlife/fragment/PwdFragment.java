/*
 * Lets a signed-in user change the password: three text fields share one TextWatcher that swaps
 * the submit button background when all of them are filled, and the submit click validates the
 * input before calling updatePassword. On an ok response, the stored user and zone ids are zeroed
 * in memory and in preferences, the main screen switches to the nav tab, and the login screen
 * starts before this activity finishes. The mismatch tip shown on submit is hidden again at the
 * next edit, through the watcher.
 */
package com.privinor.wonderlife.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.nav.NavFragment;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ResponseCallback;

public class PwdFragment extends BaseTitleFragment {

    @BindView(R.id.et_pwd_old)
    public EditText etPwdOld;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.et_repeat)
    public EditText etRepeat;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.line)
    public View Line;
    @BindView(R.id.btn_reg)
    public Button btnReg;

    /**
     * Records the button state already applied, so the background is set only when the filled
     * state flips.
     */
    private boolean allFilled = false;
    /**
     * Set when submit finds differing passwords; the next edit to any field clears it and hides
     * tvTip.
     */
    private boolean repeatMismatch = false;

    /**
     * One watcher is attached to all three fields, so on each change it rereads every field rather
     * than using the changed text s.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (repeatMismatch) {
                tvTip.setVisibility(View.GONE);
                repeatMismatch = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pwdOld = etPwdOld.getText().toString();
            String pwd = etPwd.getText().toString();
            String repeat = etRepeat.getText().toString();
            // Example: typing the last needed character with the other two fields non-empty
            // enables the button; emptying any one field reverts it.
            if (!allFilled) {
                if (pwdOld.length() > 0 && pwd.length() > 0 && repeat.length() > 0) {
                    btnReg.setBackgroundResource(R.drawable.btn_submit_enable);
                    allFilled = true;
                }
            } else {
                if (pwdOld.length() == 0 || pwd.length() == 0 || repeat.length() == 0) {
                    btnReg.setBackgroundResource(R.drawable.btn_submit);
                    allFilled = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pwd;
    }

    @Override
    public int getTitleResId() {
        // Returns 0 while initViews sets the title text directly.
        return 0;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        setTitleText("修改密码");
        etPwdOld.addTextChangedListener(textWatcher);
        etPwdOld.requestFocus();
        etPwd.addTextChangedListener(textWatcher);
        etRepeat.addTextChangedListener(textWatcher);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = etPwdOld.getText().toString();
                String newPwd = etPwd.getText().toString();
                String repeat = etRepeat.getText().toString();
                // Checks run in field order and stop at the first failure, focusing that field;
                // e.g. a 5-character new password fails the length rule before the repeat field is
                // checked.
                if (DateUtil.isBlank(oldPwd)) {
                    BaseApplication.showToast("请输入原密码~");
                    etPwdOld.requestFocus();
                    return;
                }
                if (DateUtil.isBlank(newPwd)) {
                    BaseApplication.showToast("请输入新密码~");
                    etPwd.requestFocus();
                    return;
                }
                if (newPwd.length() < 6) {
                    BaseApplication.showToast("密码不能小于6位~");
                    etPwd.requestFocus();
                    return;
                }
                if (DateUtil.isBlank(repeat)) {
                    BaseApplication.showToast("请再次输入密码~");
                    etRepeat.requestFocus();
                    return;
                }
                // A mismatch shows the inline tip instead of a toast, and no request is sent.
                if (!newPwd.equals(repeat)) {
                    tvTip.setVisibility(View.VISIBLE);
                    repeatMismatch = true;
                    etRepeat.requestFocus();
                    return;
                }
                ResponseCallback responseCallback = new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            // A response that isn't ok, or an empty response, leaves the screen as
                            // it is with no message.
                            if (AppUtils.isResponseOk(responseString)) {
                                // Zeroing the ids in memory and in the uid and zone_id preferences
                                // clears the session state before the login screen opens.
                                AppContext.userId = 0;
                                AppContext.zoneId = AppContext.zoneIdSelected = 0;
                                AppContext.putIntPref("uid", 0);
                                AppContext.putIntPref("zone_id", 0);

                                BaseApplication.showToast("密码修改成功");
                                // MainActivity.instance is a static reference; if it is null this
                                // line throws, and the catch turns that into the failure toast.
                                MainActivity.instance.selectTab(NavFragment.TAB_INDEX);
                                NavHelper.startLogin(activity);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            BaseApplication.showToast("密码设置失败!");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {

                    }
                };
                ApiRequests2.updatePassword(oldPwd, newPwd).enqueue(responseCallback);
            }
        });
    }

}
