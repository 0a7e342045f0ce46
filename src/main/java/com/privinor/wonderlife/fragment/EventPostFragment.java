/*
 * A form for reporting a community event of one of four kinds, chosen by the "type" argument.
 * initViews sets the icon, title and description for that type and puts a submit action in the
 * title bar. On submit the text and picked images are checked, request parameters are built, and
 * submitWithKeyAndPrompt asks for confirmation and then sends them to "event/launch" with the
 * images. When it succeeds, this screen is replaced by EventDetailFragment for the new event id.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.HashMap;

public class EventPostFragment extends ImagePickerFragment {
    /**
     * Type codes read from the arguments and also sent unchanged as the "type" parameter.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_HYGIENE = 1;
    public static final int TYPE_LANDSCAPE = 2;
    public static final int TYPE_SAFETY = 3;

    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tvSub)
    public TextView tvSub;
    @BindView(R.id.tvDes)
    public TextView tvDes;

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Final so that the submit listener below can capture it.
        final int type = arguments.getInt("type");
        String title = "";
        // A type outside 0–3 matches no case: the title stays empty and the icon and description
        // keep their layout defaults.
        switch (type) {
            case TYPE_HYGIENE:
                ivIcon.setImageResource(R.mipmap.ic_bg_hygiene);
                title = "小区卫生";
                tvDes.setText("小区卫生相关的事件");
                break;
            case TYPE_LANDSCAPE:
                ivIcon.setImageResource(R.mipmap.ic_bg_landscape);
                title = "小区绿化";
                tvDes.setText("小区绿化相关的事件");
                break;
            case TYPE_SAFETY:
                ivIcon.setImageResource(R.mipmap.ic_bg_safe);
                title = "小区安全";
                tvDes.setText("小区安全相关的事件");
                break;
            case TYPE_OTHER:
                ivIcon.setImageResource(R.mipmap.ic_bg_other);
                title = "其他事件";
                tvDes.setText("小区其他的事件");
                break;
        }

        setTitleText(title);
        tvSub.setText(title);

        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String content = etContent.getText().toString();
                    // Blankness is judged by DateUtil.isBlank; the raw text is still what gets
                    // sent.
                    boolean emptyContent = DateUtil.isBlank(content);
                    int imageCount = picturesPreviewer.getImages();
                    // Rejects only when there is neither text nor an image, so images alone are
                    // enough to pass this check.
                    if (emptyContent && imageCount == 0) {
                        DialogHelper.createMessageDialog(getContext(),
                                getString(R.string.tip_content_empty))
                                .show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    // Text-only reports need a minimum length
                    if (imageCount == 0 && content.length() < 5) {
                        // For example, "abcd" (4 chars) with no images stops here, but the same
                        // text with one image passes.
                        DialogHelper.createMessageDialog(getContext(),
                                getString(R.string.tip_content_short))
                                .show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    // Numeric values go through addParam and strings through addStringParam; the
                    // mobile number comes from preferences, or is empty if none is stored.
                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.addParam(params, "type", type);
                    ParamUtil.addParam(params, "uid", AppContext.userId);
                    ParamUtil.addParam(params, "zoneId", AppContext.zoneIdSelected);
                    ParamUtil.addParam(params, "houseCode", AppSettings.getHouseCode());
                    ParamUtil.addStringParam(params, "mobile", BaseApplication.getPrefStringOrEmpty("mobile"));
                    ParamUtil.addStringParam(params, "content", content);

                    // The confirmation prompt is shown before sending, and the picked images go
                    // under the "images" key.
                    submitWithKeyAndPrompt("确认发布报事？", "event/launch", params, new ProgressCallback() {
                        @Override
                        public void onProgress(int eventId) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", eventId);
                            NavHelper.startFragmentAndFinish(getActivity(), EventDetailFragment.class, bundle);
                        }

                        @Override
                        public void onFinish() {

                        }
                    }, true, "images");
                } catch (Exception e) {
                    // Any failure while validating or building the request is only printed; the
                    // user gets no dialog.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_post;
    }

    @Override
    public int getTitleResId() {
        return R.string.event;
    }
}
