/*
 * A reusable title bar view that inflates a fixed layout with a title, back arrow, right-hand
 * text, an icon and a round avatar, then lets callers fill and wire them. Each constructor funnels
 * into init, which reads XML attributes when present and otherwise hides the optional parts. The
 * setters then change text, images, visibility and click listeners on those child views after
 * construction. Height is forced to 54dp on every measure, and a static helper reads and caches
 * the status bar height.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.DateUtil;

public class TitleBar extends FrameLayout {

    /**
     * Shared by all instances; zero means "not yet read", so a failed lookup is retried on the
     * next call.
     */
    private static int statusBarHeight = 0;
    private TextView titleView;
    private TextView rightView;
    private ImageView backView;
    private ImageView iconView;
    private CircleImageView headView;

    private Context context;

    public TitleBar(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 获取状态栏的高度
     *
     * @param resources resource对象
     * @return 返回状态栏的高度
     */
    public static int getStatusBarHeight(Resources resources) {
        // Below KitKat, or once cached, this skips the lookup and returns the stored value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight == 0) {
            try {
                // Reads the framework's internal dimen id through reflection, then resolves it to
                // pixels with the caller's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                String height = c.getField("status_bar_height").get(o).toString();
                statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(height));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void init(AttributeSet attrs, int defStyle, int defRes) {
        context = getContext();
        // Attaching to this FrameLayout must come before the findViewById calls, which search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.lay_title_bar, this, true);

        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        headView = (CircleImageView) findViewById(R.id.iv_head_title);
        rightView = (TextView) findViewById(R.id.tv_right);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        // Views built in code get no attributes, so back, right and icon are hidden; the avatar
        // keeps whatever visibility the layout gives it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, defRes);
            // These indexes must match the order of the entries in R.styleable.TitleBar: 0
            // back, 1 icon, 2 right, 3 title.
            String title = a.getString(3);
            String right = a.getString(2);
            Drawable back = a.getDrawable(0);
            Drawable icon = a.getDrawable(1);
            a.recycle();

            titleView.setText(title);
            backView.setImageDrawable(back);
            rightView.setText(right);
            iconView.setImageDrawable(icon);
        } else {
            backView.setVisibility(GONE);
            rightView.setVisibility(GONE);
            iconView.setVisibility(GONE);
        }
    }

    public void setHeadOnClickListener(String url, OnClickListener onClickListener) {
        // A blank url keeps the current image, but the listener and visibility are still applied.
        if (!DateUtil.isBlank(url)) {
            ImageLoader.loadUrl(getContext(), headView, DateUtil.buildAvatarUrl(url));
        }
        headView.setOnClickListener(onClickListener);
        headView.setVisibility(VISIBLE);
    }

    public void setIcon(@DrawableRes int id, OnClickListener onClickListener) {
        // A resource id of zero or below, such as 0, hides the icon and leaves its old listener in
        // place.
        if (id <= 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(id);
            iconView.setVisibility(VISIBLE);
            iconView.setOnClickListener(onClickListener);
        }
    }

    public void hideBack() {
        backView.setVisibility(GONE);
    }

    public void setRightWithListener(String text, OnClickListener onClickListener) {
        // Null text keeps the previous text and background, yet the view is still shown with the
        // new listener, which may itself be null.
        if (text != null) {
            rightView.setText(text);
            rightView.setBackgroundResource(R.drawable.ic_bg_item_selector);
        }
        rightView.setOnClickListener(onClickListener);
        rightView.setVisibility(VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The width spec passes through unchanged, while the height is always exactly 54dp
        // converted to pixels, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(54f), MeasureSpec.EXACTLY));
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        backView.setOnClickListener(onClickListener);
    }

    /**
     * The argument is used as a color value, not a resource id; the foreground is turned white
     * regardless of the color given.
     */
    public void setBackground(int background) {
        int color = ContextCompat.getColor(context, R.color.white);
        backView.setImageTintList(ColorStateList.valueOf(color));
        titleView.setTextColor(color);
        rightView.setTextColor(color);
        setBackgroundColor(background);
    }

    public void setHead(String url) {
        // Unlike setHeadOnClickListener, a blank url here swaps in the default head drawable, and
        // visibility is not touched.
        if (DateUtil.isBlank(url)) {
            headView.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(getContext(), headView, DateUtil.buildAvatarUrl(url));
        }
    }

    public void setRight(String text) {

        if (text != null) {
            rightView.setText(text);
            rightView.setBackgroundResource(R.drawable.ic_bg_item_selector);
        }
        rightView.setVisibility(VISIBLE);
    }

    public void setTitle(@StringRes int id) {
        // An id of zero or below is ignored, so the current title stays.
        if (id <= 0) {
            return;
        }
        titleView.setText(id);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
}
