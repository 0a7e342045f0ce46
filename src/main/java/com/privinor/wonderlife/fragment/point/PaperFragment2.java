/*
 * Shows a questionnaire as one ViewSub2 per subject, either read-only or as a form to fill in and
 * submit. initViews picks the mode. With the "detail" argument it loads a stored result by id.
 * Without it, getSign decides: when its data field is 1 the fragment switches to read-only mode,
 * and in both cases getSysInvest supplies the paper. Choice taps arrive as CHOOSE_CLICK events and
 * are written into paper's subject list. onViewClicked checks every sub view, copies in the text
 * answers, and posts the whole subject list as JSON. paper, subViews and detail are shared by all
 * of these steps.
 */
package com.privinor.wonderlife.fragment.point;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Choose;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.PaperDetailEntity;
import com.privinor.wonderlife.bean.PaperEntity;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.view.ViewSub2;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.dialog.DialogHelper;
import app.callback.ProgressCallback;
import app.util.ResponseCallback;
import app.util.Logger;
import app.util.ParamUtil;
import app.util.AppUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PaperFragment2 extends ImagePickerFragment {

    /**
     * Null until a load callback succeeds, so onViewClicked returns early before then and
     * handleEvent's access falls into its catch.
     */
    public PaperEntity.Paper paper;
    @BindView(R.id.tvTableTitle)
    public TextView tvTableTitle;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.lMore)
    public RelativeLayout lMore;
    @BindView(R.id.lInput)
    public LinearLayout lInput;
    @BindView(R.id.lMessage)
    public LinearLayout lMessage;
    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    /**
     * Holds the sub view most recently created by a build loop; the shown code uses it only there.
     */
    public ViewSub2 currentSubView;
    /**
     * Kept in the same order as paper.getSubjectList(), so position i refers to subject i in both
     * onViewClicked and handleEvent.
     */
    public ArrayList<ViewSub2> subViews;
    /**
     * True means read-only mode; it comes from the arguments and can also flip to true after the
     * getSign response.
     */
    private boolean detail;

    @Override
    public void initViews(View view) {
        // Defaults to false, so a fragment opened without this argument goes through the getSign
        // check.
        detail = arguments.getBoolean("detail", false);
        super.initViews(view);
        // Created before any request is queued, so every callback can append to it.
        subViews = new ArrayList<>();

        // A stored result is display-only: the tip, the input, the extra section and submit are
        // all hidden.
        if (detail) {
            tvTip.setVisibility(View.GONE);
            lInput.setVisibility(View.GONE);
            lMore.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);

            // The result id comes from the "id" argument, and Bundle.getInt gives 0 when it is
            // absent.
            ApiRequests2.getUserInvestResultById(arguments.getInt("id")).enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        // The list is built and hideEmptyLayout is called only for an ok response;
                        // otherwise the screen is left as it was.
                        if (AppUtils.isResponseOk(responseString)) {
                            // In this response the paper sits directly under data, and the table
                            // title uses the invest address.
                            PaperDetailEntity response = AppContext.getGson().fromJson(responseString, PaperDetailEntity.class);
                            paper = response.getData();
                            setTitleText(paper.getPaperTitle());
                            tvTableTitle.setText(paper.getInvestAddress());

                            ArrayList<PaperEntity.Item> list = paper.getSubjectList();
                            // Question numbers start at 1, so list item 0 is shown as question 1.
                            for (int i = 0; i < list.size(); i++) {
                                currentSubView = new ViewSub2(activity, i + 1, list.get(i), detail);
                                layout.addView(currentSubView);
                                subViews.add(currentSubView);
                            }
                            hideEmptyLayout(mErrorLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyResponse() {
                }
            });
        } else {
            ApiRequests2.getSign().enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        if (object.optInt("code") == 1) {
                            // Forcing detail here also makes handleEvent ignore choice taps.
                            if (object.optInt("data") == 1) {
                                detail = true;
                            }
                            if (detail) {
                                tvTip.setVisibility(View.GONE);
                                lInput.setVisibility(View.GONE);
                                lMore.setVisibility(View.GONE);
                                btnSubmit.setVisibility(View.GONE);
                                // The same endpoint is used in both branches, but this branch
                                // parses the response as PaperDetailEntity.
                                ApiRequests2.getSysInvest().enqueue(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String responseString) {
                                        try {
                                            if (AppUtils.isResponseOk(responseString)) {
                                                PaperDetailEntity response = AppContext.getGson().fromJson(responseString, PaperDetailEntity.class);
                                                paper = response.getData();
                                                setTitleText(paper.getPaperTitle());
                                                tvTableTitle.setText(paper.getInvestAddress());

                                                ArrayList<PaperEntity.Item> list = paper.getSubjectList();
                                                for (int i = 0; i < list.size(); i++) {
                                                    currentSubView = new ViewSub2(activity, i + 1, list.get(i), detail);
                                                    layout.addView(currentSubView);
                                                    subViews.add(currentSubView);
                                                }
                                                hideEmptyLayout(mErrorLayout);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onEmptyResponse() {
                                    }
                                });
                            } else {
                                // In editable mode only the tip and the extra section are hidden;
                                // the input and submit stay visible.
                                tvTip.setVisibility(View.GONE);
                                lMore.setVisibility(View.GONE);
                                ApiRequests2.getSysInvest().enqueue(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String responseString) {
                                        if (AppUtils.isResponseOk(responseString)) {
                                            // In this shape the paper is nested under
                                            // data.paperObj, and the table title comes from
                                            // getTitle rather than the invest address.
                                            PaperEntity response = AppContext.getGson().fromJson(responseString, PaperEntity.class);
                                            paper = response.getData().getPaperObj();
                                            setTitleText(paper.getPaperTitle());
                                            tvTableTitle.setText(paper.getTitle());

                                            ArrayList<PaperEntity.Item> list = paper.getSubjectList();
                                            for (int i = 0; i < list.size(); i++) {
                                                // detail is false on this path, so the sub views are
                                                // created editable.
                                                currentSubView = new ViewSub2(activity, i + 1, list.get(i), detail);
                                                layout.addView(currentSubView);
                                                subViews.add(currentSubView);
                                            }
                                            hideEmptyLayout(mErrorLayout);
                                        }
                                    }

                                    @Override
                                    public void onEmptyResponse() {
                                    }
                                });
                            }
                        } else {
                            // Any code other than 1 shows the server message, and both the OK
                            // button and dismissal finish the activity, so the screen closes
                            // whichever way the dialog goes.
                            AlertDialog.Builder dialog = DialogHelper.createMessageDialogWithOk(activity, object.optString("message"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    activity.finish();
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.finish();
                                }
                            });
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyResponse() {
                }
            });

        }
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Nothing can be submitted before a paper has loaded.
        if (paper == null) {
            return;
        }
        // Counts from 1 to match the shown numbers: if the third view fails, the toast names
        // question 3.
        int index = 0;
        for (ViewSub2 view : subViews) {
            index++;
            // The first sub view whose canCheck() returns true stops the submission.
            if (view.canCheck()) {
                BaseApplication.showToast("亲，请先完成第" + index + "道题目再提交！");
                return;
            }
        }
        // Answers for subjectType 3 are read from the sub view, while choice answers were already
        // stored by handleEvent; a blank text answer leaves the existing content untouched.
        for (int i = 0; i < subViews.size(); i++) {
            ViewSub2 view = subViews.get(i);
            if (view.subjectType == 3) {
                if (!DateUtil.isBlank(view.getAnswer())) {
                    paper.getSubjectList().get(i).setContent(view.getAnswer());
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        ParamUtil.put(params, "userId", AppContext.userId);
        ParamUtil.put(params, "zoneId", AppContext.zoneIdSelected);
        ParamUtil.put(params, "paperId", paper.getId());
        ParamUtil.put(params, "investQrcodeId", paper.getInvestQrcodeId());
        // The type is fixed at 2, the same value PointListFragment passes as pageType for records
        // that open this fragment.
        ParamUtil.put(params, "type", 2);
        Logger.error("zzz=" + AppContext.getGson().toJson(paper.getSubjectList()));
        // The full subject list is serialized, including each option's selected flag and each
        // subject's content.
        ParamUtil.putNonEmpty(params, "investContent", AppContext.getGson().toJson(paper.getSubjectList()));

        // Success is reported from onProgress; onFinish does nothing.
        submitWithKeyAndPrompt("确认提交?", "invest/addUserInvest", params, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                BaseApplication.showToast("提交成功");
            }

            @Override
            public void onFinish() {
            }
        }, true, "images");
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        try {
            // In read-only mode choice events are ignored; choose.getSub() indexes both the
            // subject and its sub view.
            if (!detail && eventCenter.getEventCode() == CODE.CHOOSE_CLICK) {
                Choose choose = (Choose) eventCenter.getData();
                PaperEntity.Item item = paper.getSubjectList().get(choose.getSub());
                ArrayList<PaperEntity.Choose> chooseList = item.getItemList();
                // Single choice: only the tapped option stays selected, so index 2 of 4 leaves
                // just the third option set.
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i == choose.getIndex()) {
                        chooseList.get(i).setSelected(true);
                    } else {
                        chooseList.get(i).setSelected(false);
                    }
                }
                // Content stores the option index as a decimal string, for example "2".
                item.setContent(choose.getIndex() + "");
                // Updates the sub view so the tapped option shows as checked.
                subViews.get(choose.getSub()).setCheckIndex(choose.getIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    public int getTitleResId() {
        // The title is set through setTitleText once a paper loads.
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Needed for handleEvent to receive the CHOOSE_CLICK events sent by the sub views.
        return true;
    }
}
