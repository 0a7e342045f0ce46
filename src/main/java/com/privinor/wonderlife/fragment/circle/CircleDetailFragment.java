/*
 * Shows one circle post with its paged comments and a comment box at the bottom. requestData
 * fetches a page of the post by circleId, and parseResponse fills the header view, records the
 * server's comment total in commentTotal and hands the comment list to the base recycler. Tapping
 * another user's comment stores toUid and toName and sets replying, so the next sendComment goes
 * out as a reply; touching the list with an empty box cancels that target. A successful send
 * clears the box, adds the comment to the list only if every page is loaded, and bumps both
 * commentTotal and the header's count.
 */
package com.privinor.wonderlife.fragment.circle;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.CircleDetailEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.view.ViewCircleHeader;

import app.adapter.CircleCommentAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.NavHelper;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class CircleDetailFragment extends BaseRecyclerFragment {

    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.etInput)
    public EditText etInput;

    private ViewCircleHeader header;
    /**
     * Post id from the "id" argument; 0 when the argument is missing.
     */
    private int circleId;
    /**
     * Reply target user id; 0 means a plain comment, and only values above 0 are sent as toUid.
     */
    private int toUid = 0;
    private String toName = "";
    /**
     * Set when a reply target is chosen in onItemSelected; cleared only by the list touch
     * listener, not by resetReplyTarget.
     */
    private boolean replying = false;
    /**
     * Server-side comment count from the last parsed page, kept in step with local sends so the
     * append check in sendComment stays accurate.
     */
    private int commentTotal;

    private void sendComment() {
        String content = etInput.getText().toString();
        // Only a truly empty string is rejected; whitespace-only text is sent as is.
        if (content.equals("")) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        // Disabling the button blocks a second send while this one is in flight; the keyboard send
        // action checks isClickable too, and every callback branch that completes turns it back
        // on.
        btnSend.setClickable(false);
        HashMap<String, String> param = new HashMap<>();
        ParamUtil.putInt(param, "circleId", circleId);
        ParamUtil.putInt(param, "uid", AppContext.userId);
        ParamUtil.putString(param, "content", content);
        if (toUid > 0)
            ParamUtil.putInt(param, "toUid", toUid);
        ApiRequests2.getUrlWithParams("circleComment/launch", param).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                try {
                    btnSend.setClickable(true);
                    BaseApplication.showToast("网络出错，请稍后再试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.checkResponse(responseString, false)) {
                        etInput.setText("");
                        // Append locally only when every comment is already loaded
                        if (adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount() == commentTotal)
                            adapter.addData(new CircleDetailEntity.Comment(toUid, toName, content));
                        // Counts the new comment whether or not it was appended. Example: 3 loaded
                        // of total 3 gives an append and a total of 4, so the next send still
                        // matches; 10 loaded of 25 skips the append, the total becomes 26, and the
                        // comment arrives with a later page.
                        commentTotal++;
                        header.incrementCommentCount();
                        resetReplyTarget();
                        BaseApplication.showToast("发送成功");
                        btnSend.setClickable(true);
                    } else {
                        BaseApplication.showToast("发送失败，请重新尝试");
                        btnSend.setClickable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the box to a plain comment and hides the keyboard; the replying flag is left for the
     * caller to clear.
     */
    private void resetReplyTarget() {
        toUid = 0;
        toName = "";
        etInput.setHint("说说你的看法···");
        NavHelper.hideKeyboard(activity, etInput);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View view) {
        loadMoreEnabled = true;
        showEndOnNoMore = true;
        // Read before super.initViews so the first requestData already has the post id.
        circleId = arguments.getInt("id", 0);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input bar stays above
        // it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.initViews(view);
        header = new ViewCircleHeader(this);
        // The post itself is shown as the adapter's header, which is why sendComment subtracts
        // header and footer counts from getItemCount.
        adapter.addHeaderView(header);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send key follows the same path as the button, but only while no
                // send is pending.
                if (actionId == EditorInfo.IME_ACTION_SEND && btnSend.isClickable()) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is shown only while the box holds at least one character.
                if (s.length() > 0)
                    btnSend.setVisibility(View.VISIBLE);
                else
                    btnSend.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // A touch on the list with an empty box drops a pending reply; returning false
                    // lets the list keep handling scrolls and taps.
                    if (replying && etInput.getText().length() == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        resetReplyTarget();
                        replying = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_circle_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.circle_detail;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CircleCommentAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Uses the base class's page counter, so each call pulls the next page of comments along
        // with the post data.
        ApiRequests2.getCircleInfo(page, circleId).enqueue(dataCallback);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // A CIRCLE_Comment event opens the box for a plain comment, but is ignored while a reply
        // is pending so the target is not replaced.
        if (event.getEventCode() == CODE.CIRCLE_Comment && !replying) {
            etInput.setHint("说说你的看法···");
            etInput.requestFocus();
            NavHelper.showKeyboard(etInput);
        }
    }

    @OnClick(R.id.btnSend)
    public void onViewClicked() {
        sendComment();
    }

    @Override
    public List parseResponse(String response) {
        CircleDetailEntity entity = AppContext.getGson().fromJson(response, CircleDetailEntity.class);
        // Null data means the post no longer exists: a dialog sends the user back and null is
        // returned instead of a list.
        if (entity.getData() == null) {
            DialogHelper.createMessageDialogWithOk(activity, "帖子已删除!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.onBackPressed();
                }
            }).show();
            return null;
        }
        // header stays null until initViews creates it after super.initViews.
        if (header != null)
            header.setData(entity.getData());
        commentTotal = entity.getData().getCommentPage().getTotal();
        return entity.getData().getCommentPage().getComment();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        try {
            CircleDetailEntity.Comment comment = (CircleDetailEntity.Comment) adapter.getItem(position);
            // A tap only changes the target when the box is empty, so text already typed is never
            // moved to another recipient.
            if (comment != null && etInput.getText().length() == 0) {
                // Tapping one's own comment just focuses the box for a plain comment; no reply
                // target is set and the keyboard is not opened.
                if (comment.getUid() == AppContext.userId) {
                    etInput.setHint("说说你的看法···");
                    etInput.requestFocus();
                } else {
                    toUid = comment.getUid();
                    toName = comment.getUname();
                    etInput.setHint("回复" + toName);
                    replying = true;
                    etInput.requestFocus();
                    NavHelper.showKeyboard(etInput);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
