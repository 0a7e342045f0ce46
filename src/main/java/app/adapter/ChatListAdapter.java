/*
 * Renders a chat conversation in a ListView-style adapter, picking one of five row layouts for
 * each message from its reply id and its type value. getView inflates a layout the first time and
 * stores a typed holder in the view's tag, then reuses that holder when the list hands back a
 * recycled view of the same type. Each bind fills in the content and shows a send-progress or
 * failure marker on sent rows. A time label appears only on the first row, or when the gap from
 * the previous row's create time is large enough. Clicking an image opens the image viewer, and
 * clicking the failure marker hands the Chat to the resend listener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Chat;

import app.core.AppSettings;
import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.callback.ChatCallback;
import app.image.viewer.ImagePagerLauncher;
import app.image.viewer.RoundedCornersTransformation;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.Logger;
import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter extends ViewHolderAdapter<Chat> {

    /**
     * A ListView adapter needs view type ids from 0 to getViewTypeCount() - 1; these five values
     * fill that range exactly, and getView switches on them to choose both the layout and the
     * holder class.
     */
    private static final int TYPE_RECEIVED_TEXT = 0;
    private static final int TYPE_SENT_TEXT = 1;
    private static final int TYPE_RECEIVED_IMG = 2;
    private static final int TYPE_SENT_IMG = 3;
    private static final int TYPE_SENT_IMG_ALT = 4;
    /**
     * Set by setReSendListener and may stay null, in which case a click on the failure marker does
     * nothing.
     */
    private ChatCallback reSendListener;
    /**
     * Built once from the host context with radius argument 10, and shared by every image load in
     * this adapter.
     */
    private RoundedCornersTransformation imageOptions;
    public ChatListAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
        imageOptions = new RoundedCornersTransformation(callback.getContext(),10);
    }

    /**
     * Both strings are parsed as whole numbers, and their difference is integer-divided by 60 and
     * must exceed 5. Example: 1000 and 600 give 400 / 60 = 6, which is a gap; 959 and 600 give 359
     * / 60 = 5, which is not, so the difference must be at least 360. A blank string returns false
     * before any parsing, a negative difference is never a gap, and non-numeric text throws
     * NumberFormatException to the caller.
     */
    private boolean isTimeGap(String str, String str2) {
        return !DateUtil.isBlank(str) && !DateUtil.isBlank(str2) && (Long.parseLong(str) - Long.parseLong(str2)) / 60 > 5;
    }

    /**
     * Only valid for sent holders, because progressView and failView are assigned only for the
     * sent layouts and are null for received ones. A status other than 0, 1 or 2 changes nothing,
     * so a recycled view keeps its previous markers.
     */
    private void updateSendStatus(final Chat item, ChatViewHolder viewHolder, int status) {
        switch (status) {
            // sent
            case 1:
                viewHolder.progressView.setVisibility(View.INVISIBLE);
                viewHolder.failView.setVisibility(View.INVISIBLE);
                break;
            // failed
            case 2:
                viewHolder.progressView.setVisibility(View.INVISIBLE);
                viewHolder.failView.setVisibility(View.VISIBLE);
                // The listener is replaced on each failed bind, so it captures the Chat now shown
                // in this row. An INVISIBLE view takes no clicks, so a listener left behind after
                // a later status change has no effect.
                viewHolder.failView.setOnClickListener(new View.OnClickListener() {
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
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.failView.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A reply_id of 0 selects one of the three sent types (type 2, type 3 or anything else); a
        // non-zero reply_id gives a received image for type 2 and received text otherwise. Any
        // exception while reading the item falls through to 0, which is TYPE_RECEIVED_TEXT.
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

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, five here, so the
        // list keeps a separate recycle pool for each layout.
        return 5;
    }

    /**
     * Left empty, because rows of this adapter are built and bound in the overridden getView.
     */
    @Override
    public void convertItem(ViewHolder holder, Chat item, int position) {

    }

    @Override
    public int getLayoutId(int position, Chat item) {
        return R.layout.item_list_news2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type is computed first because it decides both which layout to inflate and which
        // holder class the recycled tag is cast to.
        int type = getItemViewType(position);
        TextViewHolder textViewHolder = null;
        ImageViewHolder imageViewHolder = null;
        // A view whose tag is null is handled like no view at all, so it is inflated anew rather
        // than cast.
        if (convertView == null || convertView.getTag() == null) {
            switch (type) {
                case TYPE_RECEIVED_TEXT:
                    textViewHolder = new TextViewHolder();
                    // Inflating with a null parent means the root's layout_* attributes from XML
                    // are not resolved against the list.
                    convertView = inflater.inflate(R.layout.item_chat_received_text, null);
                    textViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    TextViewHolder.setTextView(textViewHolder, (TextView) convertView.findViewById(R.id.tv_content));
                    textViewHolder.timeView = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    // timeShown starts false. The bind code calls setVisibility only when this
                    // flag must change, so the flag records the last visibility this code set.
                    textViewHolder.timeShown = false;
                    convertView.setTag(textViewHolder);
                    break;
                case TYPE_SENT_TEXT:
                    textViewHolder = new TextViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_sent_text, null);
                    textViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    TextViewHolder.setTextView(textViewHolder, (TextView) convertView.findViewById(R.id.tv_content));
                    textViewHolder.timeView = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    textViewHolder.progressView = convertView
                            .findViewById(R.id.progress_load);
                    textViewHolder.failView = convertView.findViewById(R.id.iv_fail_resend);
                    textViewHolder.timeShown = false;
                    // Sent rows always show the current user's avatar, so it is loaded once when
                    // the view is inflated rather than on every bind.
                    ImageLoader.loadLocalWithError(callback.getContext(), textViewHolder.avatar,
                            AppSettings.getUserAvatar(), R.drawable.head);
                    convertView.setTag(textViewHolder);
                    break;
                case TYPE_RECEIVED_IMG:
                    imageViewHolder = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_received_img, null);
                    imageViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    ImageViewHolder.setImageView(imageViewHolder, (ImageView) convertView.findViewById(R.id.img));
                    imageViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    imageViewHolder.timeShown = false;
                    convertView.setTag(imageViewHolder);
                    break;
                case TYPE_SENT_IMG:
                // Both sent image types share one layout and one holder; they differ only in how
                // the content becomes an image source during binding.
                case TYPE_SENT_IMG_ALT:
                    imageViewHolder = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.item_chat_sent_img, null);
                    imageViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    ImageViewHolder.setImageView(imageViewHolder, (ImageView) convertView.findViewById(R.id.img));
                    imageViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    imageViewHolder.progressView = convertView.findViewById(R.id.progress_load);
                    imageViewHolder.failView = convertView.findViewById(R.id.iv_fail_resend);
                    imageViewHolder.timeShown = false;
                    ImageLoader.loadLocalWithError(callback.getContext(), imageViewHolder.avatar,
                            AppSettings.getUserAvatar(), R.drawable.head);
                    convertView.setTag(imageViewHolder);
                    break;
            }

        } else {

            // The list only recycles a view into a position with the same view type, so the cast
            // matches the holder stored when that view was inflated.
            switch (type) {
                case TYPE_SENT_IMG:
                case TYPE_SENT_IMG_ALT:
                case TYPE_RECEIVED_IMG:
                    imageViewHolder = (ImageViewHolder) convertView.getTag();
                    break;
                case TYPE_RECEIVED_TEXT:
                case TYPE_SENT_TEXT:
                    textViewHolder = (TextViewHolder) convertView.getTag();
                    break;
            }

        }
        // Any exception while binding, such as a non-numeric create time, is caught and printed,
        // and the view is returned still showing whatever it showed before.
        try {
            Chat item = getItem(position);
            final String content = item.getContent();
            int status = item.getStatus();
            String time = item.getCreate_at();
            String ftime = "";
            if (!DateUtil.isBlank(time)) {
                ftime = DateUtil.formatDateMinute(time);
            }
            // Stays empty for the first row, where isTimeGap would return false; position 0 shows
            // the time anyway.
            String lTime = "";
            if (position > 0) {
                lTime = getItem(position - 1).getCreate_at();
            }
            // Logs the position followed by the gap result, e.g. "3true". This call parses both
            // times, so bad input throws here before any field of the row is bound.
            Logger.error("" + position + isTimeGap(time, lTime));
            switch (type) {
                case TYPE_SENT_IMG:
                    updateSendStatus(item, imageViewHolder, status);
                    // For this type the content goes through DateUtil.buildAvatarUrl to form the
                    // image address, and the same address is captured for the viewer click.
                    final String sentImageUrl = DateUtil.buildAvatarUrl(content);
                    ImageLoader.loadRounded(callback.getContext(), ImageViewHolder.getImageView(imageViewHolder), sentImageUrl, imageOptions);
                    // The time label shows on the first row or after a gap from the previous row.
                    // ftime is empty when the create time is blank, which gives a visible but
                    // empty label.
                    if (position == 0 || isTimeGap(time, lTime)) {
                        if (!imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.VISIBLE);
                            imageViewHolder.timeShown = true;
                        }
                        imageViewHolder.timeView.setText(ftime);
                    } else {
                        if (imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.GONE);
                            imageViewHolder.timeShown = false;
                        }
                    }
                    ImageViewHolder.getImageView(imageViewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerLauncher.launchWithUrl(getSendImageCallback(ChatListAdapter.this).getContext(), sentImageUrl);
                        }
                    });
                    break;
                case TYPE_SENT_IMG_ALT:
                    updateSendStatus(item, imageViewHolder, status);
                    // Here the content is used as the image source unchanged, and the viewer
                    // receives it as a one-element path array with index -1 rather than as a URL.
                    ImageLoader.loadRounded(callback.getContext(), ImageViewHolder.getImageView(imageViewHolder), content, imageOptions);
                    if (position == 0 || isTimeGap(time, lTime)) {
                        if (!imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.VISIBLE);
                            imageViewHolder.timeShown = true;
                        }
                        imageViewHolder.timeView.setText(ftime);
                    } else {
                        if (imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.GONE);
                            imageViewHolder.timeShown = false;
                        }
                    }
                    ImageViewHolder.getImageView(imageViewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] urls = new String[]{content};
                            ImagePagerLauncher.launchWithPathArray(getImageCallback(ChatListAdapter.this).getContext(), urls, -1);
                        }
                    });
                    break;
                case TYPE_SENT_TEXT:

                    updateSendStatus(item, textViewHolder, status);
                    TextViewHolder.getTextView(textViewHolder).setText(content);
                    // Returning false leaves the long press unconsumed, so it goes on to the
                    // view's default handling.
                    TextViewHolder.getTextView(textViewHolder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    if (position == 0 || isTimeGap(time, lTime)) {
                        if (!textViewHolder.timeShown) {
                            textViewHolder.timeView.setVisibility(View.VISIBLE);
                            textViewHolder.timeShown = true;
                        }
                        textViewHolder.timeView.setText(ftime);
                    } else {
                        if (textViewHolder.timeShown) {
                            textViewHolder.timeView.setVisibility(View.GONE);
                            textViewHolder.timeShown = false;
                        }
                    }
                    break;

                case TYPE_RECEIVED_IMG:
                    // Received images have no send status, so updateSendStatus is skipped; it has
                    // to be, because this holder has no progress or failure views.
                    final String imageUrl = DateUtil.buildAvatarUrl(content);
                    ImageLoader.loadRounded(callback.getContext(), ImageViewHolder.getImageView(imageViewHolder), imageUrl, imageOptions);
                    if (position == 0 || isTimeGap(time, lTime)) {
                        if (!imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.VISIBLE);
                            imageViewHolder.timeShown = true;
                        }
                        imageViewHolder.timeView.setText(ftime);
                    } else {
                        if (imageViewHolder.timeShown) {
                            imageViewHolder.timeView.setVisibility(View.GONE);
                            imageViewHolder.timeShown = false;
                        }
                    }
                    ImageViewHolder.getImageView(imageViewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerLauncher.launchWithUrl(getFileCallback(ChatListAdapter.this).getContext(), imageUrl);
                        }
                    });
                    break;

                case TYPE_RECEIVED_TEXT:
                    // Received text rows have no status markers, so only the content and the time
                    // label are bound.
                    TextViewHolder.getTextView(textViewHolder).setText(content);
                    TextViewHolder.getTextView(textViewHolder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    if (position == 0 || isTimeGap(time, lTime)) {
                        if (!textViewHolder.timeShown) {
                            textViewHolder.timeView.setVisibility(View.VISIBLE);
                            textViewHolder.timeShown = true;
                        }
                        textViewHolder.timeView.setText(ftime);
                    } else {
                        if (textViewHolder.timeShown) {
                            textViewHolder.timeView.setVisibility(View.GONE);
                            textViewHolder.timeShown = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the freshly inflated view when one was created above, because that assignment
        // replaced the parameter.
        return convertView;
    }

    /**
     * The failure-click listeners read this field when clicked, so setting it later also applies
     * to rows already on screen.
     */
    public void setReSendListener(ChatCallback reSendListener) {
        this.reSendListener = reSendListener;
    }

    public static ChatCallback getReSendListener(ChatListAdapter adapter) {
        return adapter.reSendListener;
    }

    /**
     * The three callback accessors all return the same host; the image click handlers use them to
     * get a Context for the viewer.
     */
    public static ListAdapter.AdapterHost getImageCallback(ChatListAdapter adapter) {
        return adapter.callback;
    }

    public static ListAdapter.AdapterHost getFileCallback(ChatListAdapter adapter) {
        return adapter.callback;
    }

    public static ListAdapter.AdapterHost getSendImageCallback(ChatListAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Base holder shared by both row kinds; progressView and failView stay null for received
     * layouts.
     */
    public static class ChatViewHolder {

        public CircleImageView avatar;

        public TextView timeView;

        /**
         * Mirrors the time label visibility last set by the bind code, which lets that code skip
         * redundant setVisibility calls.
         */
        public boolean timeShown;

        public View progressView;

        public View failView;

    }

    /**
     * Text rows keep their content view behind static accessors, and setTextView returns the view
     * it stores.
     */
    public static final class TextViewHolder extends ChatViewHolder {

        public static TextView getTextView(TextViewHolder holder) {
            return holder.textView;
        }

        public static TextView setTextView(TextViewHolder holder, TextView textView) {
            holder.textView = textView;
            return textView;
        }

        private TextView textView;

    }

    /**
     * Image row holder whose image view is reached only through the static getImageView and
     * setImageView.
     */
    public static final class ImageViewHolder extends ChatViewHolder {

        public static ImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }

        public static ImageView setImageView(ImageViewHolder holder, ImageView imageView) {
            holder.imageView = imageView;
            return imageView;
        }

        private ImageView imageView;

    }


}
