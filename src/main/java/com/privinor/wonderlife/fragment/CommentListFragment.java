/*
 * Shows a paged list of comments on one target and lets the user post a new comment or reply to an
 * existing one. The target id and comment type come from the fragment arguments and feed both the
 * list request and the post request. replyToId holds the reply state: 0 posts a plain comment, and
 * a positive value replies to that comment id. Selecting an item sets it. A successful send resets
 * it, as do a back key or a pause while the box is empty, and each reset also restores the default
 * hint.
 */
package com.privinor.wonderlife.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CommentEntity;
import com.privinor.wonderlife.widget.BoardEditText;

import app.adapter.ReplyCommentAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.util.AppUtils;
import app.util.NavHelper;
import app.util.ResponseCallback;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListFragment extends BaseRecyclerFragment {

    private int commentType;

    private int targetId;

    /**
     * Id of the comment being replied to; 0 means the next send is a plain comment on the target.
     */
    private int replyToId;

    @BindView(R.id.et_input)
    public BoardEditText etInput;

    @BindView(R.id.btn_send)
    public Button btnSend;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public int getTitleResId() {
        return R.string.comment_list;
    }

    @Override
    public void initViews(View view) {
        // Load-more is enabled, and the target is read from the "id" and "type" arguments before
        // the base setup runs; either falls back to 0 if its key is missing.
        loadMoreEnabled = true;
        targetId = arguments.getInt("id");
        commentType = arguments.getInt("type");
        super.initViews(view);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send button is visible only while the box holds text, so deleting the last
                // character hides it again.
                if (charSequence.length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etInput.setOnKeyBoardHideListener(new BoardEditText.OnKeyBoardHideListener() {
            @Override
            public void onKeyBack(int keyCode, KeyEvent keyEvent) {
                // Backing out of an empty box drops the pending reply, while text still in the box
                // keeps the reply target.
                if (etInput.getText().length() == 0) {
                    etInput.setHint("发表评论");
                    replyToId = 0;
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ReplyCommentAdapter();
    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);
        // page is kept by the base class, so load-more asks for the next page of the same target
        // and type.
        ApiRequests2.getCommentList(commentType, targetId, page).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String strResponse) {
        CommentEntity entity = AppContext.getGson().fromJson(strResponse, CommentEntity.class);
        // Only a code of 1 yields the list; any other code returns null, so the base class
        // receives no items for that response.
        if (entity.getCode() == 1) {
            return entity.getData().getList();
        }
        return null;
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        String content = etInput.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        if (content.equals("")) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        ApiRequests2.commentReply(commentType, targetId, replyToId, content)
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // On an OK response the box is cleared, any reply target is dropped
                            // and the list is reloaded with a dialog, so the new comment shows up.
                            if (AppUtils.isResponseOk(response)) {
                                etInput.setText("");
                                if (replyToId > 0) {
                                    etInput.setHint("发表评论");
                                    replyToId = 0;
                                }
                                requestData(true);
                                BaseApplication.showToast("评论成功");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {

                    }
                });
    }

    @Override
    public void onItemSelected(int position, Object item) {
        CommentEntity.Comment comment = (CommentEntity.Comment) item;
        // A comment whose uid equals AppContext.userId cannot be replied to from here.
        if (comment.getUid() == AppContext.userId) return;
        // Selecting another user's comment makes it the reply target, puts its author's name in
        // the hint and opens the keyboard on the box.
        replyToId = comment.getId();
        etInput.setHint("回复" + comment.getName() + "：");
        etInput.requestFocus();
        NavHelper.showKeyboard(etInput);
    }

    @Override
    public void onPause() {
        // Leaving the screen with an empty box cancels a pending reply, so the hint is back to the
        // default when the user returns.
        if (etInput.getText().length() == 0 && replyToId > 0) {
            etInput.setHint("发表评论");
            replyToId = 0;
        }
        super.onPause();
    }
}
