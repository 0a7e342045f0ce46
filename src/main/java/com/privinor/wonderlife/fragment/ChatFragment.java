/*
 * Runs a chat screen that pages history into a list, sends typed text or a picked image, and shows
 * incoming messages from a shared MessagePoller. Each send first adds a local Chat with a
 * temporary id and status 0. An IdCallback carrying that id later finds the same row and sets
 * status 1 on success or 2 on an empty response. Images go through uploadImage first, and the
 * returned file URL is then sent through sendText with the same id, so both steps update one row.
 * The poller is resumed with this fragment's listener in onResume, paused in onPause and released
 * in onDestroy.
 */
package com.privinor.wonderlife.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Chat;
import com.privinor.wonderlife.bean.ImgEntity;

import lib.common.app.adapter.ChatAdapter;
import lib.common.app.api.Api;
import lib.common.app.base.ToastUtil;
import lib.common.app.base.adapter.BaseListAdapter;
import lib.common.app.base.fragment.BaseListFragment;
import lib.common.app.listener.OnResendListener;
import lib.common.app.util.IdCallback;
import lib.common.app.util.LogUtil;
import lib.common.app.util.MessagePoller;
import lib.common.app.util.StringUtil;
import lib.common.app.util.UiUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 聊天
 */
public class ChatFragment extends BaseListFragment<Chat> {

    @BindView(R.id.et_input)
    public EditText etInput;

    @BindView(R.id.iv_add)
    public ImageView ivAdd;

    @BindView(R.id.btn_send)
    public Button btnSend;

    /**
     * Built in initView and handed to the poller in onResume; it adds each incoming Chat to the
     * list on the UI thread.
     */
    private MessagePoller.OnMessageListener messageListener;

    /**
     * The Chat most recently created by sendMessage or sendText. sendText reads its id to key the
     * request callback, so it must be set before that callback is built.
     */
    private Chat pendingChat;

    // whether the list keeps scrolling to the newest message
    private boolean autoScroll = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult3;
    }

    @Override
    public int getTitleId() {
        return R.string.consult;
    }

    @Override
    public Type getListType() {
        // Gson needs the full generic type to parse a page into an ArrayList of Chat, and the
        // anonymous TypeToken subclass keeps that type at runtime.
        return new TypeToken<ArrayList<Chat>>() {
        }.getType();
    }

    @Override
    public void onImageSelected() {
        // Stops with a toast only when the path is empty and the file also does not exist;
        // otherwise the image is sent as type 3.
        if (TextUtils.isEmpty(imagePath) && !imageFile.exists()) {
            ToastUtil.show(getString(R.string.title_icon_null));
            return;
        }
        sendMessage(3, null);
    }

    @Override
    public void onListLoaded() {



    }

    /**
     * Creates the local placeholder for an outgoing message and appends it. Type 1 stores msg as
     * text and clears the input box; any other type stores imagePath as content and starts the
     * upload when imageFile is set.
     */
    private void sendMessage(int type, String msg) {


        pendingChat = new Chat();
        pendingChat.setReply_id(0);
        pendingChat.setType(type);
        // The temporary id is the current time in whole seconds: 1700000000123 ms becomes
        // 1700000000, which fits in an int. It is reused as create_at. Two sends in the same
        // second share an id, and the callbacks then update the first matching row.
        int id = (int) (System.currentTimeMillis() / 1000);
        pendingChat.setId(id);
        pendingChat.setStatus(0);
        pendingChat.setCreate_at(String.valueOf(id));
        if (1 == type) {
            pendingChat.setContent(msg);
            etInput.setText("");
        } else {
            pendingChat.setContent(imagePath);
            if (imageFile != null) {
                uploading = true;
                uploadImage(id, imagePath);
            }
        }
        adapter.addItem(pendingChat);
        // Selecting the position equal to the count moves the list to its last row, so the new
        // message is visible.
        listView.setSelection(adapter.getCount());
    }

    /**
     * Uploads the image at paths and ties the result to the list row whose id is id. That row is
     * either a new placeholder from sendMessage or a row being resent.
     */
    private void uploadImage(int id, String paths) {
        IdCallback handle = new IdCallback(id) {
            @Override
            public void onEmptyResponse() {
                try {
                    uploading = false;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat mi = (Chat) adapter.getItem(i);
                        // getKey() returns the id the callback was created with, which is how the
                        // row is found without holding a reference to it.
                        if (mi.getId() == getKey()) {
                            LogUtil.d("refresh");
                            mi.setStatus(2);

                            adapter.notifyDataSetChanged();

                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String ret) {
                ImgEntity upt = AppContext.getInstance().fromJson(ret, ImgEntity.class);
                // A code of 0 only notifies uploadListener. Any other code clears uploading and
                // passes the first returned file URL to sendText with the same id, which sends it
                // as the content for the existing row.
                if (upt.getCode() == 0) {
                    if (uploadListener != null) {
                        uploadListener.onResult();
                    }
                } else {
                    uploading = false;
                    String url = upt.getData().get(0).getFile();
                    if (!StringUtil.isEmpty(url)) {
                        sendText(url, id);
                    }
                }
            }
        };

        BaseListFragment.uploadImageFile(paths).enqueue(handle);
    }

    @Override
    public BaseListAdapter<Chat> createAdapter() {
        return new ChatAdapter(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        ((ChatAdapter) adapter).setOnResendListener(new OnResendListener() {
            @Override
            public void onResend(Chat mi) {
                // Text rows are sent again with their stored content and no image URL, keyed by
                // their existing id, so the same row changes to 1 or 2. Image rows restart at the
                // upload step with the stored local path.
                if (mi.getType() == 1) {
                    IdCallback mHandle = new IdCallback(mi.getId()) {
                        @Override
                        public void onEmptyResponse() {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                Chat mi = (Chat) adapter.getItem(i);
                                if (mi.getId() == getKey()) {
                                    LogUtil.d("refresh");
                                    mi.setStatus(2);

                                    adapter.notifyDataSetChanged();

                                    return;
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String ret) {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                Chat mi = (Chat) adapter.getItem(i);
                                if (mi.getId() == getKey()) {
                                    LogUtil.d("refresh");
                                    mi.setStatus(1);

                                    adapter.notifyDataSetChanged();

                                    return;
                                }
                            }


                        }
                    };

                    Api.sendChat(mi.getContent(), null)
                            .enqueue(mHandle);
                } else {
                    uploadImage(mi.getId(), mi.getContent());
                }
            }
        });
    }

    @Override
    public void loadPage(int page) {
        // The base call runs first; then the page of history is requested and its response goes to
        // the loader's handler.
        super.loadPage(page);
        Api.getChatList(page)
                .enqueue(loader.getHandler());
    }

    @Override
    public void initView(View view) {
        // Adjust-resize shrinks the window when the keyboard opens, so the input bar and the end
        // of the list stay on screen.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Pull-to-refresh is turned off before the base view setup runs.
        refreshEnabled = false;
        super.initView(view);

        // Touching the list hides the keyboard and switches to normal transcript mode, so new rows
        // stop pulling the view to the bottom while older messages are read. Returning false
        // leaves scrolling to the list.
        listView.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                UiUtil.hideKeyboard(getContext(), v);
                                if (autoScroll) {
                                    listView.setTranscriptMode(
                                            ListView.TRANSCRIPT_MODE_NORMAL);
                                    autoScroll = false;
                                }

                                break;

                            default:
                                break;
                        }
                        return false;
                    }
                });

        // Touching the input box restores always-scroll mode, the inverse of the list listener.
        // autoScroll stops either listener from resetting the mode on every touch.
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!autoScroll) {
                            listView.setTranscriptMode(
                                    ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            autoScroll = true;
                        }
                        break;
                }
                return false;
            }
        });

        rootView.setBackgroundResource(R.color.chat_bg);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        // Both the button and the keyboard's send action call sendText with an empty URL and id 0,
        // so the typed text goes out as a new message.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText("", 0);
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText("",
                            0);
                    return true;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the send button in place of the image button while the box holds any text, and
            // swaps back when the box is emptied.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    ivAdd.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

        messageListener = new MessagePoller.OnMessageListener() {
            public void onMessage(final Chat message) {
                // The adapter and list are changed only inside runOnUiThread, which moves the work
                // to the main thread whatever thread the poller calls from.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            adapter.addItem(message);
                            listView.setSelection(adapter.getCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
    }

    @Override
    public void onDestroy() {
        // Passing null gives the poller no listener; only onResume supplies messageListener.
        MessagePoller.getInstance(null).release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessagePoller.getInstance(null).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MessagePoller.getInstance(messageListener).resume();
    }


    /**
     * Sends either the typed text (when thumb_url is empty) or an uploaded image URL for the row
     * with temp_id. It stops with a toast only if both the box text and thumb_url are empty.
     */
    private void sendText(String thumb_url, final int temp_id) {
        String content = etInput.getText().toString();
        if (content.equals("") && thumb_url.equals("")) {
            ToastUtil.show("内容不能为空");
            return;
        }

        // For text, sendMessage builds and shows the row. For an image URL the row already exists,
        // so a bare Chat with temp_id is made only to carry the key.
        if (StringUtil.isEmpty(thumb_url)) {
            sendMessage(1, content);
        } else {
            pendingChat = new Chat();
            pendingChat.setId(temp_id);
        }

        // An empty response marks the row with status 2 and a successful one with status 1.
        // Exceptions from the scan are printed, and the row keeps its status.
        IdCallback mHandle = new IdCallback(pendingChat.getId()) {
            @Override
            public void onEmptyResponse() {
                try {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat mi = (Chat) adapter.getItem(i);
                        if (mi.getId() == getKey()) {
                            LogUtil.d("refresh");
                            mi.setStatus(2);

                            adapter.notifyDataSetChanged();

                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String ret) {
                try {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Chat mi = (Chat) adapter.getItem(i);
                        if (mi.getId() == getKey()) {
                            LogUtil.d("refresh");
                            mi.setStatus(1);

                            adapter.notifyDataSetChanged();

                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The box's current text is sent together with the image URL, so an image send also
        // carries whatever is typed at that moment.
        Api.sendChat(content, thumb_url)
                .enqueue(mHandle);
    }
}
