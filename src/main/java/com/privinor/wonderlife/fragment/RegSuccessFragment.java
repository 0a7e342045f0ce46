/*
 * Shows the result screen after a password reset or a registration, and logs in with the
 * credentials passed in. The "type" argument, default 0, picks the title and a colored HTML
 * message that names the +86 mobile number; type 0 also sets tvMsg. The login button passes mobile
 * and pwd from the arguments to the app's default login.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;
import app.util.AppHelper;
import app.util.AppUtils;

public class RegSuccessFragment extends BaseTitleFragment {
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.btn_login)
    public Button btnLogin;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reg_success;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        final Bundle bundle = getArgumentsOrCreate();
        // Values other than 0, 1 or 2 match no case, so the title and texts stay as the layout
        // defines them.
        int type = bundle.getInt("type", 0);
        final String mobile = bundle.getString("mobile");
        final String pwd = bundle.getString("pwd");
        // These color ints are concatenated into the font tags as decimal numbers.
        int yellow = AppUtils.getColor(getContext(), R.color.yellow);
        int infoTextColor = AppUtils.getColor(getContext(), R.color.infoTextColor);
        switch (type) {
            case 0:
                setTitleText("密码设置成功");
                tvMsg.setText("设置成功");
                tvTip.setText(Html.fromHtml("<font color='" + infoTextColor + "'>　　示例社区帐号为</font><font color='" + yellow + "'>+86-" + mobile + "</font><font color='" + infoTextColor + "'>密码设置成功！</font>"));
                break;
            case 1:
                setTitleText("注册成功");
                tvTip.setText(Html.fromHtml("<font color='" + infoTextColor + "'>　　示例社区帐号为</font><font color='" + yellow + "'>+86-" + mobile + "</font><font color='" + infoTextColor + "'>注册成功！您的身份信息，工作人员将在24小时内核实资料并认证通过。</font>"));
                break;
            case 2:
                setTitleText("注册成功");
                tvTip.setText(Html.fromHtml("<font color='" + infoTextColor + "'>　　示例社区帐号为</font><font color='" + yellow + "'>+86-" + mobile + "</font><font color='" + infoTextColor + "'>注册成功！您的身份信息，已认证通过。</font>"));
                break;
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pwd is null when the caller put none in the arguments. RegPwdFragment puts it
                // for type 0.
                AppHelper.loginWithDefaults(getActivity(), mobile, pwd);
            }
        });
    }
}
