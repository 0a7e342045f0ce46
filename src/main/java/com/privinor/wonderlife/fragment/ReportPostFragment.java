/*
 * Posts a property supervision report: a two-colour tip is rendered from HTML, and the title-bar
 * submit button checks the text against the picked images, then sends the content with the user
 * and zone ids under "user/report". The id reported back opens ReportDetailFragment.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.NavHelper;

import java.util.HashMap;
import java.util.Map;

public class ReportPostFragment extends ImagePickerFragment {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report_post;
    }

    @Override
    public int getTitleResId() {
        return R.string.report;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Colours from AppUtils.getColor are written into font tags, and Html.fromHtml turns the
        // markup into styled text.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.getColor(getContext(), R.color.red_l) + ">提示：</font>" +
                "<font color=" + AppUtils.getColor(getContext(), R.color.infoTextColor) + ">您发布的物业监督只有物业公司总经理能看到！</font"));
        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String content = etContent.getText().toString();
                    boolean isEmpty = DateUtil.isBlank(content);
                    // Count of images currently picked through the inherited previewer.
                    int attachCount = picturesPreviewer.getImages();
                    // With at least one image, empty or short text passes; with none, the text
                    // must be non-blank and at least 5 characters. Example: "ok" plus one image is
                    // sent, while "ok" alone gets the short-text tip.
                    if (isEmpty && attachCount == 0) {
                        DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_empty)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    if (attachCount == 0 && content.length() < 5) {
                        DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    // 提交请求
                    Map<String, String> params = new HashMap<>();
                    //必填项
                    params.put("uid", String.valueOf(AppContext.userId));
                    params.put("zoneId", String.valueOf(AppContext.zoneIdSelected));
                    params.put("content", content);
                    // Unlike the repair form this passes true as the flag before "images"; the id
                    // given to onProgress goes to ReportDetailFragment, and onFinish does nothing.
                    submitWithKeyAndPrompt("确认提交物业监督？", "user/report", params, new ProgressCallback() {
                        @Override
                        public void onProgress(int id) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            NavHelper.startFragmentAndFinish(getActivity(), ReportDetailFragment.class, bundle);
                        }

                        @Override
                        public void onFinish() {

                        }
                    }, true, "images");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
