/*
 * Collects a text suggestion and submits it with device details. Tapping the right title-bar text
 * validates the input and builds a map with the user id, type 1, the text, and the device and app
 * versions. The map goes to NavHelper.showActivityPostDialog for "feedback/add". When the callback
 * reports progress, a success toast appears and the screen goes back.
 */
package com.privinor.wonderlife.fragment;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.util.DensityUtils;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

public class AdviceFragment extends BaseTitleFragment {
    @BindView(R.id.et_content)
    public EditText etContent;

    @Override
    public int getTitleResId() {
        return R.string.advice;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();

                // Blank text is rejected first, then non-blank text under five characters. Length
                // counts the raw string including spaces: "ab  " has length 4 and is rejected.
                if (DateUtil.isBlank(content)) {
                    DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_empty)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                    return;
                } else if (content.length() < 5) {
                    DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_short)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                ParamUtil.putInt(params, "uid", AppContext.userId);
                ParamUtil.putInt(params, "type", 1);
                ParamUtil.putString(params, "content", content);
                // deviceId is always sent as an empty string.
                ParamUtil.putString(params, "deviceId", "");
                ParamUtil.putString(params, "sysVersion", Build.VERSION.RELEASE);
                ParamUtil.putString(params, "appVersion", DensityUtils.getVersionName());
                // deviceType joins the brand and the model with a hyphen.
                ParamUtil.putString(params, "deviceType", Build.BRAND + "-" + Build.MODEL);

                NavHelper.showActivityPostDialog(activity, "确认提交您的意见建议", "feedback/add", params, new ProgressCallback() {
                    @Override
                    public void onProgress(int flag) {
                        BaseApplication.showToast("提交成功");
                        // After success the form closes through onBackPressed. onFinish does
                        // nothing.
                        activity.onBackPressed();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });

    }
}
