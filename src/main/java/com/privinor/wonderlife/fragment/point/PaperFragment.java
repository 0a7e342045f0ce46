/*
 * Shows a questionnaire paper, either as a blank form the user fills in and submits or, when the
 * "detail" argument is set, as a read-only view of an earlier answer with its feedback text and up
 * to nine images. initViews picks the mode, fetches the paper over the network and adds one
 * ViewSub per question to layout, keeping them in subViews in the same order as the paper's
 * subject list. Option clicks arrive as CHOOSE_CLICK events in handleEvent, which mark the chosen
 * option both in the paper's own item list and in the matching ViewSub. onViewClicked then turns
 * that subject list into JSON and submits it with the feedback text.
 */
package com.privinor.wonderlife.fragment.point;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.privinor.wonderlife.view.ViewSub;

import app.api.ApiRequests2;
import app.callback.ProgressCallback;
import app.image.viewer.ImagePagerLauncher;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.util.ImageLoader;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PaperFragment extends ImagePickerFragment {

    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.tvTableTitle)
    public TextView tvTableTitle;
    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.lMessage)
    public LinearLayout lMessage;
    @BindView(R.id.lMore)
    public RelativeLayout lMore;
    @BindView(R.id.lInput)
    public LinearLayout lInput;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;

    /**
     * Holds the last ViewSub created in either build loop; the full set lives in subViews.
     */
    public ViewSub subView;
    /**
     * Null until one of the requests in initViews succeeds. onViewClicked does nothing while it is
     * null, and handleEvent changes its subject list in place, so the JSON that gets submitted
     * carries the user's selections.
     */
    public PaperEntity.Paper paper;
    /**
     * Set once in initViews from the "detail" argument. True means the read-only result view,
     * which hides the input and the submit button and ignores option events.
     */
    private boolean isDetail;
    /**
     * Index i holds the view for subject i, because both builders add views in subject-list order;
     * handleEvent relies on this when it routes choose.getSub() to a view.
     */
    public ArrayList<ViewSub> subViews;

    @Override
    public void initViews(View view) {
        // Read before super.initViews runs, and defaults to the fill-in form when the argument is
        // absent.
        isDetail = arguments.getBoolean("detail", false);
        super.initViews(view);
        subViews = new ArrayList<>();
        if (isDetail) {
            lInput.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            // Detail mode loads a stored result by its int "id" through a plain ResponseCallback,
            // not the error-layout callback used for the blank form.
            ApiRequests2.getUserInvestResultById(arguments.getInt("id")).enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String content) {
                    try {
                        // Only a response that AppUtils accepts is parsed; otherwise the error
                        // layout stays as it is. Any exception from parsing or from view work is
                        // caught and printed, which also leaves that layout shown.
                        if (AppUtils.isResponseOk(content)) {
                            PaperDetailEntity detail = AppContext.getGson().fromJson(content, PaperDetailEntity.class);
                            paper = detail.getData();
                            setTitleText(paper.getPaperTitle());
                            tvTableTitle.setText(paper.getInvestTitle());
                            ArrayList<PaperEntity.Item> subList = paper.getSubjectList();
                            for (int i = 0; i < subList.size(); i++) {
                                // Questions are numbered from 1 on screen while the list index
                                // stays 0-based.
                                subView = new ViewSub(activity, i + 1, subList.get(i), isDetail);
                                layout.addView(subView);
                                subViews.add(subView);
                            }
                            // The message area is hidden only when there is neither feedback text
                            // nor any image; otherwise lMessage is made visible.
                            if (DateUtil.isBlank(paper.getFeedbackInfo()) && paper.getImgs().size() == 0) {
                                tvTip.setVisibility(View.GONE);
                                lMore.setVisibility(View.GONE);
                            } else {
                                lMessage.setVisibility(View.VISIBLE);
                            }
                            if (!DateUtil.isBlank(paper.getFeedbackInfo())) {
                                tvText.setText(paper.getFeedbackInfo());
                            }
                            // Only nine image slots exist, so any URLs past the ninth are not
                            // shown, although a click still opens the viewer on the full list.
                            int count = Math.min(paper.getImgs().size(), 9);
                            if (count > 0) {
                                View l1 = rootView.findViewById(R.id.l_img1);
                                View l2 = rootView.findViewById(R.id.l_img2);
                                View l3 = rootView.findViewById(R.id.l_img3);
                                // Each slot opens the pager at its own position, from iv_img1 at 0
                                // up to iv_img9 at 8.
                                View.OnClickListener l = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.iv_img1:
                                                ImagePagerLauncher.launchWithUrlList(activity, 0, paper.getImgs());
                                                break;
                                            case R.id.iv_img2:
                                                ImagePagerLauncher.launchWithUrlList(activity, 1, paper.getImgs());
                                                break;
                                            case R.id.iv_img3:
                                                ImagePagerLauncher.launchWithUrlList(activity, 2, paper.getImgs());
                                                break;
                                            case R.id.iv_img4:
                                                ImagePagerLauncher.launchWithUrlList(activity, 3, paper.getImgs());
                                                break;
                                            case R.id.iv_img5:
                                                ImagePagerLauncher.launchWithUrlList(activity, 4, paper.getImgs());
                                                break;
                                            case R.id.iv_img6:
                                                ImagePagerLauncher.launchWithUrlList(activity, 5, paper.getImgs());
                                                break;
                                            case R.id.iv_img7:
                                                ImagePagerLauncher.launchWithUrlList(activity, 6, paper.getImgs());
                                                break;
                                            case R.id.iv_img8:
                                                ImagePagerLauncher.launchWithUrlList(activity, 7, paper.getImgs());
                                                break;
                                            case R.id.iv_img9:
                                                ImagePagerLauncher.launchWithUrlList(activity, 8, paper.getImgs());
                                                break;
                                        }
                                    }
                                };
                                // filled from the last visible slot down to the first
                                ArrayList<ImageView> imageViews = new ArrayList<>();
                                // The cases fall through on purpose: entering at count shows that
                                // slot and every lower one. Rows l3, l2 and l1 appear once count
                                // reaches 7, 4 and 1, which gives rows of three. For count 5,
                                // imageViews ends as img5, img4, img3, img2, img1 and only rows l1
                                // and l2 are shown.
                                switch (count) {
                                    case 9: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img9);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 8: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img8);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 7: {
                                        l3.setVisibility(View.VISIBLE);
                                        ImageView imageView = rootView.findViewById(R.id.iv_img7);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 6: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img6);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 5: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img5);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 4: {
                                        l2.setVisibility(View.VISIBLE);
                                        ImageView imageView = rootView.findViewById(R.id.iv_img4);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 3: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img3);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 2: {
                                        ImageView imageView = rootView.findViewById(R.id.iv_img2);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                    }
                                    case 1: {
                                        l1.setVisibility(View.VISIBLE);
                                        ImageView imageView = rootView.findViewById(R.id.iv_img1);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(l);
                                        imageViews.add(imageView);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // Because imageViews is in reverse order, index count - i - 1 is
                                // slot i + 1. With count 5, URL 0 goes to index 4, which is
                                // iv_img1.
                                for (int i = 0; i < count; i++) {
                                    ImageLoader.loadUrl(activity, imageViews.get(count - i - 1), DateUtil.buildAvatarUrl(paper.getImgs().get(i)));
                                }
                            }
                            hideEmptyLayout(mErrorLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty response is ignored, so nothing changes on screen.
                @Override
                public void onEmptyResponse() {
                }
            });
        } else {
            // Fill-in mode loads the blank paper by the "noKey" argument, and ErrorLayoutCallback
            // is handed mErrorLayout.
            ApiRequests2.getPaper(arguments.getString("noKey")).enqueue(new ErrorLayoutCallback(mErrorLayout) {
                @Override
                public void onSuccess(String content) {
                    try {
                        if (AppUtils.isResponseOk(content)) {
                            PaperEntity entity = AppContext.getGson().fromJson(content, PaperEntity.class);
                            // Here the paper sits one level deeper, inside getPaperObj, and the
                            // table title comes from getTitle rather than getInvestTitle.
                            paper = entity.getData().getPaperObj();
                            setTitleText(paper.getPaperTitle());
                            tvTableTitle.setText(paper.getTitle());
                            ArrayList<PaperEntity.Item> subList = paper.getSubjectList();
                            for (int i = 0; i < subList.size(); i++) {
                                subView = new ViewSub(activity, i + 1, subList.get(i), isDetail);
                                layout.addView(subView);
                                subViews.add(subView);
                            }
                            // The error layout is hidden only after the questions have been added.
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
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // There is nothing to submit until the paper has loaded.
        if (paper == null) {
            return;
        }
        // The first ViewSub whose canCheck() is true stops the submission with a toast saying some
        // questions are still unanswered.
        for (ViewSub sub : subViews) {
            if (sub.canCheck()) {
                BaseApplication.showToast("还有题目没有选择");
                return;
            }
        }
        String content = etContent.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.put(map, "userId", AppContext.userId);
        ParamUtil.put(map, "zoneId", AppContext.zoneId);
        // The ids go in through put, while the feedback text and the answers below go in through
        // putString.
        ParamUtil.put(map, "paperId", paper.getId());
        ParamUtil.put(map, "investQrcodeId", paper.getInvestQrcodeId());
        ParamUtil.putString(map, "feedbackInfo", content);
        // The subject list carries the selected flags set in handleEvent, so its JSON is the
        // answer sheet.
        ParamUtil.putString(map, "investContent", AppContext.getGson().toJson(paper.getSubjectList()));
        // Asks for confirmation with the given prompt before posting to invest/addUserInvest; the
        // true flag and the "images" key are passed on to the base-class submit as they stand.
        submitWithKeyAndPrompt("确认提交?", "invest/addUserInvest", map, new ProgressCallback() {
            @Override
            public void onProgress(int code) {
                // Only the success toast is shown here; onFinish has no work to do.
                BaseApplication.showToast("提交成功");
            }

            @Override
            public void onFinish() {
            }
        }, true, "images");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this fragment into the events that handleEvent depends on for option
        // clicks.
        return true;
    }

    @Override
    public void handleEvent(EventCenter cn) {
        // The base class handles every event first.
        super.handleEvent(cn);
        try {
            switch (cn.getEventCode()) {
                // an option was chosen in one of the questions
                case CODE.CHOOSE_CLICK:
                    // Read-only results ignore option clicks.
                    if (!isDetail) {
                        Choose choose = (Choose) cn.getData();
                        // choose.getSub() picks the subject and getIndex picks the option. Only
                        // that option is left selected, which makes each question single-choice:
                        // with sub 2 and index 1 on four options, option 1 becomes true and
                        // options 0, 2 and 3 become false.
                        ArrayList<PaperEntity.Choose> cList = paper.getSubjectList().get(choose.getSub()).getItemList();
                        for (int i = 0; i < cList.size(); i++) {
                            if (i == choose.getIndex()) {
                                cList.get(i).setSelected(true);
                            } else {
                                cList.get(i).setSelected(false);
                            }
                        }
                        // The matching view is updated after the model, so the screen and the JSON
                        // that onViewClicked sends agree.
                        subViews.get(choose.getSub()).setCheckIndex(choose.getIndex());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleResId() {
        // No title resource is used; setTitleText sets the paper title once the paper loads.
        return 0;
    }
}
