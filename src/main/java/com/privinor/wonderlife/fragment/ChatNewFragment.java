/*
 * Runs a chat screen that sends text and images, loads history in pages and shows messages pushed
 * by ChatClient. Each outgoing message becomes a Chat appended to the adapter with status 0 and an
 * id taken from the current time in seconds. The request callbacks are keyed by that id through
 * IdentifiedCallback; they find the item and set status 1 on success or 2 on failure. Images are
 * uploaded first, and the returned file URL is then submitted through sendMessage. ChatClient is
 * connected with messageListener in onResume, closed in onPause and destroyed in onDestroy.
 */
package com.privinor.wonderlife.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CacheHandler;
import com.privinor.wonderlife.bean.Chat;
import com.privinor.wonderlife.bean.ChatEntity;
import com.privinor.wonderlife.bean.ImgEntity;

import app.adapter.ChatMultiAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BasePictureFragment;
import app.callback.ChatCallback;
import app.image.viewer.RoundedCornersTransformation;
import app.storage.FileCacheUtil;
import app.util.AppUtils;
import app.util.ChatClient;
import app.util.DateUtil;
import app.util.IdentifiedCallback;
import app.util.Logger;
import app.util.NavHelper;

import java.util.List;

public class ChatNewFragment extends BasePictureFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.btn_send)
    public Button btnSend;

    /**
     * Built in initViews and handed to ChatClient on each onResume; it adds every pushed Chat to
     * the list.
     */
    private ChatClient.OnChatListener messageListener;
    /**
     * The outgoing item made last. sendMessage reads its id for the submit callback, whether
     * sendChat made it or it was built bare for an uploaded image.
     */
    private Chat currentChat;
    /**
     * Increases once per requestData call and becomes the CacheHandler id, so each request gets
     * its own cache key.
     */
    private int requestSeq;

    /**
     * Passed to ChatMultiAdapter in createAdapter.
     */
    private RoundedCornersTransformation imageSelector;

    /**
     * Type 1 is text; any other type is an image, shown from its local imagePath until uploaded.
     * The id is whole seconds, so 1234567 ms gives 1234, and it is also stored as create_at. Two
     * messages sent in the same second share an id, and the status loops stop at the first match.
     */
    private void sendChat(int type, String content) {
        currentChat = new Chat();
        currentChat.setReply_id(0);
        currentChat.setType(type);
        int id = (int) (System.currentTimeMillis() / 1000);
        currentChat.setId(id);
        currentChat.setStatus(0);
        currentChat.setCreate_at(String.valueOf(id));
        if (type == 1) { // text
            currentChat.setContent(content);
            etInput.setText("");
        } else { // image
            currentChat.setContent(imagePath);
            // The upload starts only when imageFile is set. Otherwise the item stays listed with
            // status 0 and nothing is sent.
            if (imageFile != null) {
                uploading = true;
                uploadImage(id, imagePath);
            }
        }
        adapter.addData(currentChat);

        // Scroll to bottom
        scrollToBottom();
    }

    /**
     * The id ties the upload back to its list item. A response code of 0 calls
     * uploadListener.onCancel when one is set. Any other code clears uploading and, if the first
     * returned file URL is non-blank, submits it through sendMessage with the same id, so the
     * existing item is updated rather than a new one added.
     */
    private void uploadImage(final int id, String tempPath) {
        uploadImage(tempPath).enqueue(new IdentifiedCallback(id) {
            @Override
            public void onSuccess(String responseString) {
                ImgEntity data = AppContext.getGson().fromJson(responseString, ImgEntity.class);
                if (data.getCode() == 0) {
                    if (uploadListener != null) {
                        uploadListener.onCancel();
                    }
                } else {
                    uploading = false;
                    String url = data.getData().get(0).getFile();
                    if (!DateUtil.isBlank(url)) {
                        sendMessage(url, id);
                    }
                }
            }

            @Override
            public void onFailed() {
                try {
                    uploading = false;
                    // Update status
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat item = (Chat) adapter.getItem(i);
                        if (item.getId() == getRequestId()) {
                            Logger.error("refresh");
                            // Status 2 marks the failed upload on the matching item; items with
                            // other ids are untouched.
                            item.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * img is "" for a typed message and the uploaded URL for an image; the current etInput text is
     * sent in both cases. Only an exact empty string is refused, so whitespace-only text still
     * goes out.
     */
    private void sendMessage(final String img, int id) {
        String content = etInput.getText().toString();
        if (content.equals("") && img.equals("")) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        // Text gets a new list item here, and sendChat clears etInput after content was already
        // read. For an image the item already exists. The bare Chat built here is never added to
        // the adapter and only supplies that id to the callback.
        if (DateUtil.isBlank(img)) {
            sendChat(1, content);
        } else {
            currentChat = new Chat();
            currentChat.setId(id);
        }
        ApiRequests2.submitQuestion(content, img).enqueue(
                new IdentifiedCallback(currentChat.getId()) {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // Update status
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat item = (Chat) adapter.getItem(i);
                        if (item.getId() == getRequestId()) {
                            Logger.error("refresh");
                            // Status 1 marks the item as sent. If no item has the request id,
                            // nothing changes.
                            item.setStatus(1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                try {
                    // Update status
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Chat item = (Chat) adapter.getItem(i);
                        if (item.getId() == getRequestId()) {
                            Logger.error("refresh");
                            item.setStatus(2);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void scrollToBottom() {
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void initViews(View view) {
        // imageSelector is created before super.initViews(view) because createAdapter hands it to
        // ChatMultiAdapter. An adapter built before this line would receive null.
        pullRefreshEnabled = true;
        loadMoreEnabled = true;
        stackFromEnd = false;
        imageSelector = new RoundedCornersTransformation(getContext(), 10);
        super.initViews(view);

        // Hides the keyboard when a touch starts on the list. Returning false keeps scrolling and
        // item taps working.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    NavHelper.hideKeyboard(activity, rv);
                }
                return false;
            }

            @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Touch event
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Jumps to the newest message; returning false still lets the EditText take focus
                // and place the cursor.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    scrollToBottom();
                }
                return false;
            }
        });

        // Click event
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureChooser();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage("", 0);
            }
        });

        // Action event
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionCode, KeyEvent event) {
                // The keyboard's send action does the same as btnSend and returns true to consume
                // the action. Other actions fall through.
                if (actionCode == EditorInfo.IME_ACTION_SEND) {
                    sendMessage("", 0);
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
                // Non-empty text swaps the add-picture icon for the send button, and clearing the
                // text swaps them back, so only one of the two is visible.
                if (charSequence.length() > 0) {
                    ivAdd.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        messageListener = new ChatClient.OnChatListener() {
            @Override
            public void onChatReceived(final Chat chat) {
                // Pushed chats are applied on the UI thread, because the adapter and RecyclerView
                // must be changed there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.addData(chat);
                            scrollToBottom();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ChatMultiAdapter(imageSelector);
    }

    /**
     * A refresh resets page to 1; otherwise the loading footer is shown. A fresh CacheHandler is
     * built from page with the next requestSeq, so the first call's key ends in "index1" and the
     * second in "index2". When cacheEnabled is false, the response cached under that key is read
     * and shown if AppUtils.checkResponse accepts it. The request for the handler's page is then
     * queued.
     */
    @Override public void requestData(boolean refresh) {
        isRefresh = refresh;
        updatePage(refresh);

        // Initialize cacheHandler
        cacheHandler = new CacheHandler(page);
        cacheHandler.setId(++requestSeq);

        // Read cache
        if (!cacheEnabled) {
            Logger.error("cache_read=" + getCacheKey());
            String response = (String) FileCacheUtil.readCache(getActivity(), getCacheKey());
            cacheHandler.setCacheResponse(response);
            if (AppUtils.checkResponse(cacheHandler.getCacheResponse(), false)) {
                showData(parseResponse(cacheHandler.getCacheResponse()));
            }
        }
        ApiRequests2.getUserChat(cacheHandler.getPage()).enqueue(dataCallback);
    }

    /**
     * ChatClient is reached through getInstance; it is closed on every pause, reconnected with
     * messageListener on resume and destroyed along with the fragment.
     */
    @Override public void onDestroy() {
        ChatClient.getInstance(null).destroy();
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        ChatClient.getInstance(null).close();
    }

    @Override public void onResume() {
        super.onResume();
        ChatClient.getInstance(messageListener).connect();
    }

    @Override public List parseResponse(String jsonStr) {
        // Returns the data list of the reply parsed as ChatEntity.
        return AppContext.getGson().fromJson(jsonStr, ChatEntity.class).getData();
    }

    @Override
    public void markFirstLoadDone() {
        // Only a refresh jumps to the newest message; a load-more keeps the current position.
        if (isRefresh) {
            scrollToBottom();
        }
        super.markFirstLoadDone();
        // The next history request uses the id of the first item rather than a page count: if the
        // top item has id 1050, the next getUserChat call asks for 1050. With an empty list, page
        // keeps its value.
        if (adapter.getItemCount() > 0) {
            page = ((Base) adapter.getItem(0)).getId();
        }
        Logger.error("page=" + page);
        ((ChatMultiAdapter) adapter).setReSendListener(new ChatCallback() {
            @Override
            public void onChat(Chat chat) {
                // The resend listener is set again after every load. A text item is resubmitted
                // with its content and a null image. Any other item is treated as an image, and
                // its content is uploaded again through uploadImage with the item's id.
                if (chat.getType() == 1) {
                    ApiRequests2.submitQuestion(chat.getContent(), null).enqueue(
                        new IdentifiedCallback(chat.getId()) {
                        @Override
                        public void onSuccess(String responseString) {
                            // Update status
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                Chat item = (Chat) adapter.getItem(i);
                                if (item.getId() == getRequestId()) {
                                    Logger.error("refresh");
                                    item.setStatus(1);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            // Update status
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                Chat item = (Chat) adapter.getItem(i);
                                if (item.getId() == getRequestId()) {
                                    Logger.error("refresh");
                                    item.setStatus(2);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    uploadImage(chat.getId(), chat.getContent());
                }
            }
        });
    }

    @Override public String getCachePrefix() {
        // With zoneId 3 and zoneIdSelected 7 this gives "3ChatNewFragment7". getCacheKey then
        // appends "index" plus the request number.
        return AppContext.zoneId + getClass().getSimpleName() + AppContext.zoneIdSelected;
    }

    @Override
    public String getCacheKey() {
        // Reads cacheHandler, so it works only after requestData has created one.
        return getCachePrefix() + "index" + cacheHandler.getId();
    }

    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override public void updatePage(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            setFooterType(FOOTER_TYPE_LOADING);
        }
    }

    @Override public void onBeforeUpload() {

    }

    @Override
    public void uploadPicture() {
        // Refuses when there is neither an imagePath nor an existing imageFile. Otherwise type 3
        // takes the image branch of sendChat, which ignores the null content.
        if (TextUtils.isEmpty(imagePath) && (imageFile == null || !imageFile.exists())) {
            BaseApplication.showToast(getString(R.string.title_icon_null));
            return;
        }
        sendChat(3, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public int getTitleResId() {
        return R.string.consult;
    }
}
