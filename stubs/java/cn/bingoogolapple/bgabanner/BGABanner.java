// Stand-in for BGABanner (cn.bingoogolapple.bgabanner.BGABanner); the only BGABanner on Maven
// (2.1.7) is a support-library build without the members the app calls. A small working banner
// without a ViewPager: a FrameLayout that shows one item at a time. A horizontal swipe (or
// setCurrentItem) changes the item, a tap on the item goes to the Delegate, and the guide's
// enter/skip views (looked up in the host Activity) go to the GuideDelegate. The enter view shows
// only on the last item; the skip view hides on the last item when there is an enter view.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** One-item-at-a-time banner / guide pager. */
public class BGABanner extends FrameLayout {

    /** Binds a model to its item view. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when the shown item is tapped. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when the guide's enter or skip view is tapped. */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    private Adapter adapter;
    private Delegate delegate;
    private GuideDelegate guideDelegate;
    private View enterView;
    private View skipView;
    private int current;
    private float downX;
    private final int touchSlop;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Looks the enter/skip views up in the host Activity (0 = none) and wires their clicks. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        guideDelegate = delegate;
        Activity activity = findActivity(getContext());
        enterView = enterResId != 0 && activity != null ? activity.findViewById(enterResId) : null;
        skipView = skipResId != 0 && activity != null ? activity.findViewById(skipResId) : null;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDelegate != null) {
                    guideDelegate.onClickEnterOrSkip();
                }
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(listener);
        }
        if (skipView != null) {
            skipView.setOnClickListener(listener);
        }
        updateGuideViews();
    }

    /** Shows local drawables, decoded no larger than the given size, one per item. */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... resIds) {
        List<View> newViews = new ArrayList<>();
        List<Object> newModels = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            Bitmap bitmap = decode(resId, size);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(resId);
            }
            newViews.add(imageView);
            newModels.add(resId);
        }
        setItems(newViews, newModels, null);
    }

    /** Shows one ImageView per model, filled by the Adapter. */
    public void setData(List<? extends Object> models, List<String> tips) {
        List<View> newViews = new ArrayList<>();
        List<Object> newModels = new ArrayList<>();
        if (models != null) {
            for (Object model : models) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                newViews.add(imageView);
                newModels.add(model);
            }
        }
        // The tips are only stored here; unlike the library's banner, which shows the current
        // item's tip text, this stub never draws them.
        setItems(newViews, newModels, tips);
    }

    public void setAdapter(Adapter adapter) {
        // The adapter is applied only inside setData, so it must be set before setData here; the
        // library's banner fills each item when its pager creates it, so the order of the two
        // calls does not matter there.
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public int getItemCount() {
        return views.size();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        // Positions out of range are ignored, so a swipe past either end does nothing; unlike the
        // library's banner, which can loop and auto-play, this stub never wraps around or changes
        // the item on its own.
        if (position < 0 || position >= views.size()) {
            return;
        }
        current = position;
        removeAllViews();
        addView(views.get(position), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateGuideViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > touchSlop) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @SuppressWarnings("unchecked")
    private void setItems(List<View> newViews, List<Object> newModels, List<String> newTips) {
        views.clear();
        views.addAll(newViews);
        models.clear();
        models.addAll(newModels);
        tips = newTips;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View itemView = views.get(i);
            if (adapter != null) {
                adapter.fillBannerItem(this, itemView, models.get(i), i);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, models.get(position), position);
                    }
                }
            });
        }
        current = 0;
        removeAllViews();
        if (!views.isEmpty()) {
            setCurrentItem(0);
        } else {
            updateGuideViews();
        }
    }

    private void updateGuideViews() {
        boolean last = views.isEmpty() || current == views.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last && !views.isEmpty() ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(enterView != null && last ? GONE : VISIBLE);
        }
    }

    private Bitmap decode(int resId, BGALocalImageSize size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            int sample = 1;
            if (size != null && options.outWidth > 0 && options.outHeight > 0) {
                while (options.outWidth / (sample * 2) >= size.getMaxWidth()
                        || options.outHeight / (sample * 2) >= size.getMaxHeight()) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
