package app.base.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.util.ImageLoader;

/**
 * Caches the child views of one inflated row; the holder is stored as the row's tag so a recycled
 * row can hand it back.
 */
public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;
    private InflaterProvider caller;

    /// The layout file id.
    private int layoutId;
    private int position;

    /**
     * Always inflates a new row. Use obtain() to reuse a row that was already inflated.
     */
    public ViewHolder(InflaterProvider caller, ViewGroup parent, int layoutId,
                      int position, ViewInflatedListener firstInterface) {
        this.views = new SparseArray<>();
        this.position = position;
        this.layoutId = layoutId;
        this.caller = caller;

        // With attachToRoot false, the parent only supplies layout params; the adapter adds the
        // row itself.
        this.convertView = caller.getInflater().inflate(layoutId, parent, false);
        // obtain() reads this tag back, so it has to be set before the row is handed out.
        this.convertView.setTag(this);

        // Runs once per fresh inflation and never for a reused row, so one-time setup belongs
        // here.
        if (firstInterface != null) {
            firstInterface.onInflated(convertView);
        }

    }

    /**
     * Reuses convertView only when its holder was made for the same layoutId. A different layout
     * is inflated fresh, so rows of different types never share views.
     */
    public static ViewHolder obtain(InflaterProvider caller, View convertView, ViewGroup parent, int layoutId,
                                    int position, ViewInflatedListener firstInterface) {
        boolean needInflate = false;
        ViewHolder holder = null;
        if (convertView == null) {
            needInflate = true;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && holder.layoutId != layoutId) {
            needInflate = true;
        }
        if (needInflate) {
            return new ViewHolder(caller, parent, layoutId, position, firstInterface);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public interface InflaterProvider {
        LayoutInflater getInflater();
    }

    public interface ViewInflatedListener {
        void onInflated(View v);
    }

    /**
     * Make the view visible
     *
     * @param viewId the id of the view
     */
    public void show(int viewId) {
        findView(viewId).setVisibility(View.VISIBLE);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Shortcut of findViewById()
     */
    public <T extends View> T findView(int viewId) {
        // A lookup that finds nothing stores null, so a missing id is searched again on each call.
        View result = views.get(viewId);
        if (result == null) {
            result = convertView.findViewById(viewId);
            views.put(viewId, result);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException at
        // the caller.
        return (T) result;
    }

    /**
     * Check if the view is visible
     *
     * @param viewId the id of the view
     * @return visible
     */
    public boolean isVisible(int viewId) {
        return findView(viewId).getVisibility() == View.VISIBLE;
    }

    public void setImage(Context context, int viewId, String imgUrl) {
        setImageWithPlaceholder(context, viewId, imgUrl, R.drawable.bg_normal);
    }

    public void setButtonText(int viewId, String text) {
        Button btn = findView(viewId);
        btn.setText(text);
    }

    public void disable(int viewId) {
        findView(viewId).setEnabled(false);
    }

    /**
     * Enable the view
     *
     * @param viewId
     */
    public void enable(int viewId) {
        findView(viewId).setEnabled(true);
    }

    public void setEnabled(int viewId, boolean isEnable) {
        findView(viewId).setEnabled(isEnable);
    }

    public void hide(int viewId) {
        findView(viewId).setVisibility(View.GONE);
    }

    public void setImageResource(int viewId, int imgRes) {
        ImageView img = findView(viewId);
        img.setImageResource(imgRes);
    }

    /**
     * Set the image by url to the view.
     *
     * @param viewId the view id
     * @param imgUrl the image url
     */
    public void setImageDefault(Context context, int viewId, String imgUrl) {
        setImageWithPlaceholder(context, viewId, imgUrl, R.drawable.bg_normal);
    }

    /**
     * Set the image by url to the view.
     *
     * @param viewId         the view id
     * @param imgUrl         the image url
     * @param defaultImageId the default image resource id.
     */
    public void setImageWithPlaceholder(Context context, int viewId, String imgUrl, int defaultImageId) {
        ImageView img = findView(viewId);
        ImageLoader.loadLocalWithError(context, img, imgUrl, defaultImageId);
    }

    /**
     * Make the view invisible
     *
     * @param viewId the id of the view
     */
    public void invisible(int viewId) {
        findView(viewId).setVisibility(View.INVISIBLE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Like the other text setters, this also makes the view visible, undoing an earlier hide() on
     * a recycled row.
     */
    public void setTextRes(int viewId, int string) {
        TextView tv = findView(viewId);
        tv.setText(string);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Set the text, background and text color, and show the view
     *
     * @param viewId the viewId
     * @param textRes the text resource id
     * @param bg the background resource id
     * @param textColor the text color
     */
    public void setTextAndStyle(int viewId, int textRes, int bg, int textColor) {
        TextView tv = findView(viewId);
        tv.setText(textRes);
        tv.setVisibility(View.VISIBLE);
        tv.setBackgroundResource(bg);
        tv.setTextColor(textColor);
    }

    /**
     * Set text which is a spannable string
     *
     * @param viewId the viewId
     * @param text the text.
     *             if the text is null, nothing is changed.
     */
    public void setSpannableText(int viewId, SpannableString text) {
        // A null text returns early, so the view keeps its earlier text and visibility.
        if (text == null) {
            return;
        }
        TextView tv = findView(viewId);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Set text which is a spanned string
     *
     * @param viewId the viewId
     * @param text the text.
     *             if the text is null, nothing is changed.
     */
    public void setSpannedText(int viewId, Spanned text) {
        if (text == null) {
            return;
        }
        TextView tv = findView(viewId);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Set the text and show the view
     *
     * @param viewId the viewId
     * @param text the text string.
     *             if the text is empty, nothing is changed.
     */
    public void setText(int viewId, String text) {
        // An empty or null text changes nothing. A recycled row keeps the text and visibility it
        // was given before.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView tv = findView(viewId);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Set text to the textview,
     * if the text is empty, the string resource is shown instead.
     *
     * @param viewId  the textview id
     * @param text     the text string
     * @param resText the string id.
     */
    public void setTextOrEmptyRes(int viewId, String text, int resText) {
        TextView tv = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            tv.setText(resText);
        } else {
            tv.setText(text);
        }
        tv.setVisibility(View.VISIBLE);
    }

    public void setTextOrEmptyText(int viewId, String text, String resText) {
        TextView tv = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            tv.setText(resText);
        } else {
            tv.setText(text);
        }
        tv.setVisibility(View.VISIBLE);
    }

    public void setTextOrHide(int viewId, String text, boolean hide) {
        // The view is hidden only when the text is empty and hide is true. With hide false, an
        // empty text goes to setText and changes nothing.
        if (TextUtils.isEmpty(text) && hide) {
            hide(viewId);
        } else {
            setText(viewId, text);
        }
    }

    public void setTextColor(int viewId, int textColor) {
        TextView tv = findView(viewId);
        tv.setTextColor(textColor);
        tv.setVisibility(View.VISIBLE);
    }



}
