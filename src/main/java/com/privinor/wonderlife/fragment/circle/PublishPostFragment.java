/*
 * Form for publishing a new circle post with text and picked images. The "type" argument picks the
 * title, one of four for types 1 to 4, and goes to the server with the post. The "发布" action in
 * the title bar checks that there is text or at least one image, builds uid, zoneId, optional
 * content and type, and hands them to the image picker base, which prompts for confirmation before
 * posting to "circle/launch".
 */
package com.privinor.wonderlife.fragment.circle;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;

import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.EventPoster;
import app.util.ParamUtil;

import java.util.HashMap;

public class PublishPostFragment extends ImagePickerFragment {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tvTip)
    public TextView tvTip;

    private int type;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_publish_post2;
    }

    @Override
    public int getTitleResId() {
        return R.string.publish;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Defaults to 0, which matches no case below, so the title stays the R.string.publish
        // resource.
        type = arguments.getInt("type", 0);
        etContent.requestFocus();
        switch (type) {
            case 1:
                setTitleText("邻里生活");
                break;
            case 2:
                setTitleText("邻里求助");
                break;
            case 3:
                setTitleText("邻里闲置");
                break;
            case 4:
                setTitleText("邻里活动");
                break;
        }
        // Builds a two-colour tip from HTML font tags, using the red and info-text colours defined
        // in AppUtils.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.colorRed + ">发帖小tips：</font><font color=" + AppUtils.colorInfoText + ">构建和谐社区，请发一些内容健康的帖子，平台将屏蔽一些令人反感/敏感的信息！</font"));
        setRightTextWithListener("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String content = etContent.getText().toString();
                    // Blank text is treated as absent: it is not sent as content, and it only
                    // passes when images were picked.
                    boolean blank = DateUtil.isBlank(content);
                    int image = picturesPreviewer.getImages();
                    // At least one of text or image is required. Example: blank text with 2 images
                    // passes with no content key; blank text with 0 images shows the dialog and
                    // refocuses the box.
                    if (blank && image == 0) {
                        DialogHelper.createMessageDialog(getContext(), "请输入内容或选择图片").show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }
                    HashMap<String, String> param = new HashMap<>();
                    ParamUtil.putInt(param, "uid", AppContext.userId);
                    ParamUtil.putInt(param, "zoneId", AppContext.zoneIdSelected);
                    if (!blank)
                        ParamUtil.putString(param, "content", content);
                    ParamUtil.putInt(param, "type", type);
                    submitWithKeyAndPrompt("确认发布您的帖子？", "circle/launch", param, new ProgressCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // Posts a CODE.CIRCLE event on each progress callback, so any
                            // subscriber may be notified more than once per upload.
                            EventPoster.post(CODE.CIRCLE);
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
