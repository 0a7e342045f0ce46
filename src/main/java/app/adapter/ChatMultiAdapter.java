/*
 * Renders the same chat rows as a RecyclerView multi-type adapter built on
 * BaseMultiItemQuickAdapter. getDefItemViewType maps each Chat to one of five type ids, the
 * constructor ties each id to a layout, and convert binds the content, send status and time label
 * of each row. The time label is shown for the first data row or after a gap from the previous
 * Chat's create time. The resend listener is set from outside and is read when a failure marker is
 * clicked, and image clicks open the viewer with the adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Chat;

import app.core.AppSettings;
import app.callback.ChatCallback;
import app.image.viewer.ImagePagerLauncher;
import app.image.viewer.RoundedCornersTransformation;
import app.util.DateUtil;
import app.util.ImageLoader;

public class ChatMultiAdapter extends BaseMultiItemQuickAdapter<Chat, BaseViewHolder> {
    private static final int TYPE_RECEIVED_TEXT = 0;
    private static final int TYPE_SENT_TEXT = 1;
    private static final int TYPE_RECEIVED_IMG = 2;
    private static final int TYPE_SENT_IMG = 3;
    private static final int TYPE_SENT_IMG_ALT = 4;
    private RoundedCornersTransformation imageOptions;
    private ChatCallback reSendListener;

    /**
     * The rounded-corner transformation comes from the caller and is shared by all image loads.
     * Both sent image ids are registered with the same layout, so they differ only in binding.
     */
    public ChatMultiAdapter(RoundedCornersTransformation io) {
        super(null);
        imageOptions = io;
        addItemType(TYPE_RECEIVED_TEXT, R.layout.item_chat_received_text);
        addItemType(TYPE_SENT_TEXT, R.layout.item_chat_sent_text);
        addItemType(TYPE_SENT_IMG_ALT, R.layout.item_chat_sent_img);
        addItemType(TYPE_SENT_IMG, R.layout.item_chat_sent_img);
        addItemType(TYPE_RECEIVED_IMG, R.layout.item_chat_received_img);
    }

    /**
     * Same rule as in ChatListAdapter: the difference is integer-divided by 60 and must exceed 5,
     * so 700 and 300 give 400 / 60 = 6, which is a gap. Blank input gives false, and non-numeric
     * input throws into convert's catch.
     */
    private boolean isTimeGap(String str, String str2) {
        return !DateUtil.isBlank(str) && !DateUtil.isBlank(str2) && (Long.parseLong(str) - Long.parseLong(str2)) / 60 > 5;
    }

    /**
     * Looks up the marker views by id, so it may only be called for sent types whose layouts hold
     * progress_load and iv_fail_resend. A status other than 0, 1 or 2 leaves both views as the
     * recycled holder had them.
     */
    private void updateSendStatus(final Chat item, BaseViewHolder helper, int status) {
        View progressView = helper.getView(R.id.progress_load);
        View failView = helper.getView(R.id.iv_fail_resend);
        switch (status) {
            // sent
            case 1:
                progressView.setVisibility(View.INVISIBLE);
                failView.setVisibility(View.INVISIBLE);
                break;
            // failed
            case 2:
                progressView.setVisibility(View.INVISIBLE);
                failView.setVisibility(View.VISIBLE);
                // A new listener is set on every failed bind, so the click resends the Chat now
                // bound. reSendListener is read at click time and may be null.
                failView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 失败，可重发
                        if (reSendListener != null) {
                            reSendListener.onChat(item);
                        }
                    }
                });
                break;
            // sending
            case 0:
                progressView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Every sent row shows the current user's avatar, so it is loaded once per holder rather than
     * on each bind. TYPE_SENT_IMG_ALT shares the sent image layout, so its avatar is loaded too.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            case TYPE_SENT_TEXT:
            case TYPE_SENT_IMG:
            case TYPE_SENT_IMG_ALT:
                ImageView avatar = holder.getView(R.id.iv_avatar);
                ImageLoader.loadLocalWithError(getContext(), avatar,
                        AppSettings.getUserAvatar(), R.drawable.head);
                break;
        }
        return holder;
    }

    @Override
    public void convert(BaseViewHolder helper, Chat item) {
        try {
            // The adapter position counts header views, so they are subtracted to index the data
            // list. If the holder has no position, getAdapterPosition returns -1, index becomes
            // negative, lTime stays empty and the time label is hidden.
            int index = helper.getAdapterPosition() - getHeaderLayoutCount();
            final String content = item.getContent();
            int status = item.getStatus();
            String time = item.getCreate_at();
            String ftime = "";
            if (!DateUtil.isBlank(time)) {
                ftime = DateUtil.formatDateMinute(time);
            }
            String lTime = "";
            if (index > 0) {
                lTime = getItem(index - 1).getCreate_at();
            }
            // Binds by the holder's view type, which getDefItemViewType produced for this item.
            switch (helper.getItemViewType()) {
                case TYPE_SENT_IMG: {
                    TextView tv_time = helper.getView(R.id.tv_time);
                    final ImageView img = helper.getView(R.id.img);

                    updateSendStatus(item, helper, status);
                    // Sent images of this type are addressed through DateUtil.buildAvatarUrl, and
                    // the viewer gets the same URL.
                    final String imageUrl = DateUtil.buildAvatarUrl(content);
                    ImageLoader.loadRounded(getContext(), img, imageUrl, imageOptions);

                    // Visibility is set in both directions on every bind, so a recycled holder
                    // never keeps the previous row's label state.
                    if (index == 0 || isTimeGap(time, lTime)) {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(ftime);
                    } else {
                        tv_time.setVisibility(View.GONE);
                    }

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerLauncher.launchWithUrl(getResendContext(ChatMultiAdapter.this), imageUrl);
                        }
                    });
                    break;
                }
                case TYPE_SENT_IMG_ALT: {
                    TextView tv_time = helper.getView(R.id.tv_time);
                    final ImageView img = helper.getView(R.id.img);

                    updateSendStatus(item, helper, status);
                    // Content is loaded as given, and the viewer is opened with a one-element path
                    // array and index -1.
                    ImageLoader.loadRounded(getContext(), img, content, imageOptions);

                    if (index == 0 || isTimeGap(time, lTime)) {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(ftime);
                    } else {
                        tv_time.setVisibility(View.GONE);
                    }

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] urls = new String[]{content};
                            ImagePagerLauncher.launchWithPathArray(getSendContext(ChatMultiAdapter.this), urls, -1);
                        }
                    });
                    break;
                }
                case TYPE_SENT_TEXT: {
                    TextView tv_con = helper.getView(R.id.tv_content);
                    TextView tv_time = helper.getView(R.id.tv_time);

                    updateSendStatus(item, helper, status);
                    tv_con.setText(content);
                    // The negation of the image cases' condition: the label is hidden unless this
                    // is the first row or there is a time gap.
                    if (index != 0 && !isTimeGap(time, lTime)) {
                        tv_time.setVisibility(View.GONE);
                    } else {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(ftime);
                    }
                    break;
                }
                // Received rows skip updateSendStatus because their layout has no progress or
                // failure views.
                case TYPE_RECEIVED_IMG: {
                    TextView tv_time = helper.getView(R.id.tv_time);
                    final ImageView img = helper.getView(R.id.img);
                    final String imageUrl = DateUtil.buildAvatarUrl(content);
                    ImageLoader.loadRounded(getContext(), img, imageUrl, imageOptions);
                    if (index == 0 || isTimeGap(time, lTime)) {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(ftime);
                    } else {
                        tv_time.setVisibility(View.GONE);
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerLauncher.launchWithUrl(getReceiveContext(ChatMultiAdapter.this), imageUrl);
                        }
                    });
                    break;
                }
                case TYPE_RECEIVED_TEXT: {
                    TextView tv_con = helper.getView(R.id.tv_content);
                    TextView tv_time = helper.getView(R.id.tv_time);

                    tv_con.setText(content);
                    if (index != 0 && !isTimeGap(time, lTime)) {
                        tv_time.setVisibility(View.GONE);
                    } else {
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(ftime);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, for instance from parsing a create time, is printed and leaves the
            // rest of this row unbound.
            e.printStackTrace();
        }
    }

    /**
     * Also takes effect for rows already shown, since the failure listeners read the field when
     * clicked.
     */
    public void setReSendListener(ChatCallback listener) {
        this.reSendListener = listener;
    }

    @Override
    public int getDefItemViewType(int position) {
        // Same mapping as ChatListAdapter: a reply_id of 0 means sent, split by type 2, type 3 or
        // other; otherwise type 2 is a received image and the rest is received text. An exception
        // yields 0, which is TYPE_RECEIVED_TEXT.
        try {
            Chat chat = getItem(position);
            int type = chat.getType();
            int reply_id = chat.getReply_id();
            if (reply_id == 0) {
                // 发送的消息
                if (type == 2) {
                    return TYPE_SENT_IMG;
                } else if (type == 3) {
                    return TYPE_SENT_IMG_ALT;
                } else {
                    return TYPE_SENT_TEXT;
                }
            } else if (type == 2) {
                return TYPE_RECEIVED_IMG;
            } else {
                return TYPE_RECEIVED_TEXT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static ChatCallback getReSendListener(ChatMultiAdapter chatDetailAdapter) {
        return chatDetailAdapter.reSendListener;
    }

    /**
     * All three context accessors return the adapter's own context; the image click handlers use
     * them to launch the viewer.
     */
    public static Context getSendContext(ChatMultiAdapter chatDetailAdapter) {
        return chatDetailAdapter.getContext();
    }

    public static Context getReceiveContext(ChatMultiAdapter chatDetailAdapter) {
        return chatDetailAdapter.getContext();
    }

    public static Context getResendContext(ChatMultiAdapter chatDetailAdapter) {
        return chatDetailAdapter.getContext();
    }
}
