/*
 * Shows one community post: a header built from the post detail, its comments as a list, a like
 * button and a bottom dialog for commenting or replying. A single detail request keyed by lastId,
 * the post id, returns everything. isEmptyResponse parses it, rebuilds the header and fills items
 * with the comments. Tapping a comment sets toUid and toName and opens the shared comment dialog,
 * and sendComment posts with them. After a successful send, refreshPending switches appendMode off
 * for the next refresh until finishRequest switches it back on. A broadcast caught by the
 * ActionReceiver also refreshes the post, and the receiver is unregistered in onDestroy.
 */
package com.privinor.wonderlife.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.Comment;
import com.privinor.wonderlife.view.ViewCommunityDetailHeader;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.core.AppSettings;
import app.adapter.CommentAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.TitleDialog;
import app.feature.UserCommunityListFragment;
import app.util.ActionReceiver;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区帖子详情
 */
public class CommunityDetailFragment extends BaseListFragment2<Comment> {

    /**
     * 是否已点赞
     */
    public boolean liked = false;

    @BindView(R.id.l_zan)
    public RelativeLayout lZan;
    @BindView(R.id.sb_zan)
    public ShineButton sbZan;
    @BindView(R.id.l_send)
    public LinearLayout lSend;

    private ActionReceiver receiver;
    private EditText commentInput;
    private Dialog commentDialog;
    private Button sendButton;
    /**
     * Author uid from the detail response; it stays 0 until a detail has loaded, and until then
     * the avatar click does nothing.
     */
    private int uid;
    private String avatar;
    /**
     * detail and favorites are kept so a like can update them locally and rebuild the header
     * without another request.
     */
    private JSONObject detail;
    private JSONArray favorites;
    public LoadingDialog progressDialog;

    private ViewCommunityDetailHeader header; //头部

    /**
     * Reset to 0 after a successful send or when the dialog is cancelled.
     */
    private int toUid = 0; //回复目标uid
    private String toName;

    /**
     * Set only after a successful send; onDataLoaded and finishRequest use it to change appendMode
     * for the refresh that follows.
     */
    private boolean refreshPending = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_community_detail;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public ViewHolderAdapter<Comment> createAdapter() {
        return new CommentAdapter(this, this);
    }

    @Override
    public void onDataLoaded() {
        // While a post-send refresh is pending, appendMode is turned off for that load;
        // finishRequest turns it back on and clears the flag.
        if (refreshPending) {
            appendMode = false;
        }
    }

    @Override
    public void initViews(View view) {
        // lastId carries the post id for every request here: detail, collect, like and reply.
        // paged is false because the comments come in one detail request.
        keepAdapter = true;
        paged = false;
        Bundle bundle = getArgumentsOrCreate();
        lastId = bundle.getInt("id");
        super.initViews(view);
        final String name = bundle.getString("name", "");
        avatar = bundle.getString("avatar", "");
        toUid = bundle.getInt("to_uid", 0);
        toName = bundle.getString("to_name", "");
        // A "toast" flag or a non-empty to_name opens the comment dialog on arrival. If both are
        // set, createCommentDialog builds the dialog only once, and the second showDialog shows
        // the same dialog with the reply hint.
        if (bundle.getBoolean("toast", false)) {
            createCommentDialog();
            showDialog();
        }
        if (!DateUtil.isBlank(toName)) {
            createCommentDialog();
            commentInput.setHint("回复" + toName);
            showDialog();
        }
        if (!DateUtil.isBlank(name)) {
            setTitleText(name);
        }
        // The author's list opens only once uid is known, that is, after a detail response has set
        // it.
        setAvatarWithListener(avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uid > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", uid);
                    bundle.putString("name", name);
                    addFragment(new UserCommunityListFragment(), bundle);
                }
            }
        });
        setRightImage(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitleDialog dialog = new TitleDialog(getActivity(), "收藏");
                dialog.setTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu dialog is dismissed at once without waiting for the result,
                        // which shows up later as a toast or an error dialog.
                        ApiRequests2.collectFeed(lastId).enqueue(new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                BaseApplication.showToast("收藏成功");
                            }

                            @Override
                            public void onEmptyResponse() {
                                DialogHelper.createMessageDialog(getContext(), "收藏失败，请检查网络").show();
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        lSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createCommentDialog();
                showDialog();
            }
        });
        // Any action delivered under this class's simple name reloads the post.
        receiver = new ActionReceiver(getContext(), CommunityDetailFragment.class.getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(Base bean) {
                refresh();
            }
        });
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Comment>>() {
        }.getType();
    }

    /**
     * Returns false with a toast for an empty array and true once the detail has been parsed and
     * applied; if parsing throws, the base class decides.
     */
    @Override
    public boolean isEmptyResponse(String string) {
        try {
            if (DateUtil.isEmptyArray(string)) {
                BaseApplication.showToast("无法获取信息");
                return false;
            }
            detail = new JSONObject(string);
            // An avatar passed in the arguments takes precedence; the detail's "avtar" field is
            // used only when none was given.
            if (DateUtil.isBlank(avatar)) {
                avatar = detail.optString("avtar");
                setAvatar(avatar);
            }
            setTitleText(detail.optString("nick"));
            uid = detail.optInt("uid", 0);

            // The old header is removed before a new one is added, so repeated loads do not stack
            // headers on the list.
            if (header != null)
                listView.removeHeaderView(header);
            favorites = detail.optJSONArray("favorite");
            header = new ViewCommunityDetailHeader(getContext(), this, detail, favorites);
            listView.addHeaderView(header);
            // The comments arrive as a JSON string in the "comment" field and are parsed with the
            // list type from getResponseType.
            items = AppContext.getGson().fromJson(detail.optString("comment"), getResponseType());

            //是否已点赞
            if (detail.optInt("favorited") == 1) {
                sbZan.setChecked(true);
                liked = true;
            } else {
                sbZan.setChecked(false);
                liked = false;
            }

            // Both the row and the button go to likePost, which refuses a second like.
            lZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likePost();
                }
            });
            sbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likePost();
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.isEmptyResponse(string);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) receiver.unregister(getContext());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The post header sits at list position 0, so adapter indices are one less than list
            // positions; any failure during the lookup or dialog setup is printed and the click is
            // ignored.
            Comment comment = adapter.getItem(position - 1);
            toUid = comment.getUid();
            toName = comment.getNick();
            createCommentDialog();
            commentInput.setHint("回复" + toName);
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        // Ends the post-send mode: appendMode returns to true and the flag is cleared.
        if (refreshPending) {
            appendMode = true;
            refreshPending = false;
        }
    }

    /**
     * 创建评论输入框
     */
    private void createCommentDialog() {
        // Builds the dialog, its views and the loading dialog only once. Later calls reuse them,
        // so the typed text and the reply target survive between openings.
        if (commentDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
            commentDialog = new Dialog(getContext(), R.style.message_dialog);
            LinearLayout form = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment, null);
            commentInput = (EditText) form.findViewById(R.id.et_input);
            sendButton = (Button) form.findViewById(R.id.btn_send);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendComment();
                }
            });
            commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendComment();
                        return true;
                    }
                    return false;
                }
            });
            commentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        sendButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            commentDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            commentDialog.setContentView(form, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            commentDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
            // Cancelling clears the reply uid and the hint; toName is left as it was.
            commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    toUid = 0;
                    commentInput.setHint("");
                }
            });
        }
    }

    /**
     * 显示评论输入框
     */
    private void showDialog() {
        // Needs createCommentDialog to have run first, since that is where commentDialog and
        // commentInput are created.
        commentDialog.show();
        WindowManager.LayoutParams params = commentDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        commentDialog.getWindow().setAttributes(params);
        NavHelper.showKeyboardDelayed(commentInput);
    }

    /**
     * 点赞
     */
    private void likePost() {
        // liked is set before the request, so further taps while it is running are refused; only
        // an empty response clears it again.
        if (liked) {
            BaseApplication.showToast("已赞");
            return;
        }
        liked = true;
        ApiRequests2.praiseCircle(lastId).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    BaseApplication.showToast("点赞成功");
                    //改变点赞按钮状态
                    sbZan.setChecked(true, true);
                    //控制头像列表
                    JSONObject item = new JSONObject();
                    // The new favorites entry stores the part of the saved user avatar that starts
                    // at "avtar".
                    String avatar = AppSettings.getUserAvatar();
                    int start = avatar.indexOf("avtar");
                    item.put("avtar", avatar.substring(start));
                    if (favorites == null)
                        favorites = new JSONArray();
                    favorites.put(item);
                    //更新fav_num
                    detail.put("fav_num", detail.optInt("fav_num") + 1);
                    if (header != null) {
                        listView.removeHeaderView(header);
                    }
                    header = new ViewCommunityDetailHeader(getContext(), CommunityDetailFragment.this, detail, favorites);
                    listView.addHeaderView(header);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {
                BaseApplication.showToast("点赞失败，请稍后重试");
                liked = false;
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Only an exactly empty string is rejected.
        String content = commentInput.getText().toString();
        if (content.equals("")) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        // The send button stays unclickable until a response arrives, which blocks duplicate
        // posts.
        sendButton.setClickable(false);
        progressDialog.show();
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the text, hint and reply uid are reset, refreshPending makes the
                // following refresh run with appendMode off, and both dialogs close.
                try {
                    commentInput.setText("");
                    commentInput.setHint("");
                    sendButton.setClickable(true);
                    toUid = 0;
                    refreshPending = true;
                    refresh();
                    commentDialog.dismiss();
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.setLoadingMessage("发送失败，请重新尝试");
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {
                // On an empty response both dialogs stay open with a failure message, and the text
                // is kept for another try.
                try {
                    sendButton.setClickable(true);
                    progressDialog.setLoadingMessage("发送失败，请重新尝试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The post id, the text and the current reply target are sent together; toUid is 0 unless
        // a comment was tapped or "to_uid" was passed.
        ApiRequests2.praiseReply(lastId, content, toUid, toName).enqueue(responseCallback);
    }

    @Override
    public void requestPage(int page) {
        // The page argument is not used; the detail for lastId is fetched and its response goes to
        // the base class's cacheHandler.
        super.requestPage(lastId);
        ApiRequests2.getFeedDetail(lastId).enqueue(cacheHandler.getHandler());
    }
}
