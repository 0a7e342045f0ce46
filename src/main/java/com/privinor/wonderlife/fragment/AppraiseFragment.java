/*
 * Provides one feedback form for several kinds of handled case, chosen by the "type" argument.
 * initViews reads id, type, state and needStar, shows or hides the star row, and sets the title.
 * It also maps the type to a server path and to a label used in the hint. Submit validates rating,
 * text and images, then builds parameters whose names depend on the type. Types 3, 4 and 5 use
 * submitWithKeyAndPrompt and post a REFRESH event; any other type uses submitWithKey and sends a
 * broadcast named after ValuationDetailFragment. Both paths then go back.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;
import com.privinor.wonderlife.widget.ColoredRatingBar;

import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.feature.ValuationDetailFragment;
import app.util.EventPoster;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.AppHelper;
import app.util.ParamUtil;
import app.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class AppraiseFragment extends ImagePickerFragment {
    @BindView(R.id.ph_previewer)
    public PicturesPreviewer phPreviewer;

    @BindView(R.id.coloredRatingBar)
    public ColoredRatingBar ratingBar;

    @BindView(R.id.lStar)
    public LinearLayout lStar;

    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Rebuilt on every submit tap, so values from an earlier attempt never carry over.
     */
    private Map<String, String> params;
    private String url;
    private int type;
    private int id;
    private int state;

    private boolean needStar;

    @Override
    public int getTitleResId() {
        // Returning 0 leaves the title to setTitleText in initViews, which picks it from needStar.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_appraise;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Missing arguments default to id 0, type 0, state 0 and no star row.
        Bundle bundle = getArgumentsOrCreate();
        id = bundle.getInt("id", 0);
        type = bundle.getInt("type", 0);
        state= bundle.getInt("state", 0);
        needStar = bundle.getBoolean("needStar", false);
        if (needStar) {
            setTitleText("留言或评价");
            lStar.setVisibility(View.VISIBLE);
        } else {
            setTitleText("留言");
            lStar.setVisibility(View.GONE);
        }
        String typeStr = "";
        // Types outside 2 to 5 leave url null and typeStr empty. The hint then has no label, and
        // submit takes the submitWithKey branch.
        switch (type) {
            case 2:
                url = "appraisal_feedback";
                typeStr = "投诉";
                break;
            case 3:
                url = "task/grade";
                typeStr = "报修";
                break;
            case 4:
                url = "user/question";
                typeStr = "监管";
                break;
            case 5:
                url = "event/updateProgress";
                typeStr = "报事";
                break;
        }

        etContent.setHint("请填写对本次" + typeStr + "处理想说的，或拍摄清晰的图片");
        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code treats a rating of -1 as no star chosen.
                int star = ratingBar.getRating();
                String content = etContent.getText().toString();
                int imageNum = phPreviewer.getImages();

                // A star is required only when needStar is true.
                if (star == -1 && needStar) {
                    DialogHelper.createMessageDialog(getContext(), "请为本次处理打分").show();
                    return;
                }
                // Despite its name, contentEmpty is true when the text is not blank. The check
                // below therefore rejects only when there are no images, no text and no star.
                boolean contentEmpty = !DateUtil.isBlank(content);
                if (imageNum == 0 && !contentEmpty && star == -1) {
                    BaseApplication.showToast("请输入内容或选择图片");
                    return;
                }
                params = new HashMap<>();
                // Type 5 sends the id as "id" and the text as "comment"; other types send "tid"
                // and "content". For example, type 3 with id 42 and star 4 sends tid 42, content,
                // uid, star 4 and taskId 42 to task/grade.
                if (type == 5) {
                    ParamUtil.putInt(params, "id", id);
                    ParamUtil.putString(params, "comment", content);
                } else {
                    ParamUtil.putInt(params, "tid", id);
                    ParamUtil.putString(params, "content", content);
                }
                ParamUtil.putInt(params, "uid", AppContext.userId);

                // The star is left out when no rating was given.
                if (star != -1) {
                    ParamUtil.putInt(params, "star", star);
                }
                if(type==3){
                    ParamUtil.putInt(params, "taskId", id);
                }else if(type==2){
                    // Type 2 also sends the selected zone and the state argument as a string.
                    ParamUtil.putInt(params,"zone",AppContext.zoneIdSelected);
                    ParamUtil.putString(params,"state",String.valueOf(state));
                }

                // The keyboard is hidden before the confirmation step appears.
                NavHelper.hideKeyboard(getContext(), v);
                if(type==3 || type==4 || type==5){
                    submitWithKeyAndPrompt("确认提交？", url, params, new ProgressCallback() {
                        @Override
                        public void onProgress(int flag) {
                            EventPoster.post(CODE.REFRESH);
                            activity.onBackPressed();
                        }

                        @Override
                        public void onFinish() {

                        }
                    }, false, "images");
                }else {
                    submitWithKey("确认提交？", url, params, new ProgressCallback() {
                        @Override
                        public void onProgress(int flag) {
                            AppHelper.sendBroadcast(getContext(), ValuationDetailFragment.class.getSimpleName());
                            activity.onBackPressed();
                        }

                        @Override
                        public void onFinish() {

                        }
                    }, false, "images");
                }


            }
        });
    }
}
