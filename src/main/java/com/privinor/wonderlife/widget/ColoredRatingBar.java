/*
 * Draws numStars star bitmaps in a row: rated ones for the first `rating` positions, unrated ones
 * for the rest. Touch moves and releases map the x position to a star index and set the rating to
 * index + 1, notifying the listener with fromTalk = true. In indicator mode, touches are ignored.
 * The constructor reads the indicator, rating and type attributes first, then decodes both star
 * images and scales them to a 25dp square. Drawing, measuring and touch mapping all share the
 * bitmap width plus starSpacing as the step between stars.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privinor.wonderlife.R;

import app.image.viewer.FilePaths;
import app.util.DensityUtils;

/**
 * 彩色星评
 */
public class ColoredRatingBar extends View {
    /**
     * Compared with type in initBitmaps to choose the bitmap set.
     */
    private static final int TYPE_ONE = 1;

    /**
     * Assigned in initBitmaps.
     */
    public Context context;
    /**
     * 未选中的气球
     */
    public Bitmap unratedStar;
    /**
     * 选中的气球
     */
    public Bitmap[] starBitmaps;
    /**
     * 气球个数
     */
    private int numStars = 5;
    /**
     * 当前气球
     */
    private int rating = 0;
    /**
     * 是否为指示器
     */
    private boolean indicator;

    /**
     * Horizontal gap between stars in pixels (7dp). It is used for draw offsets, touch mapping and
     * measured width.
     */
    private int starSpacing = DensityUtils.dp2px(7.0f);
    private ColoredRatingBar.OnRatingBarChangeListener listener;
    /**
     * 类型
     */
    private int type;

    public interface OnRatingBarChangeListener {
        /**
         * Notification that the rating has changed.
         *
         * @param ratingBar The ColoredRatingBar whose rating has changed.
         * @param rating    The current rating.
         * @param fromTalk  True if the change came from the user touching the bar.
         */
        void onRatingChanged(ColoredRatingBar ratingBar, int rating, boolean fromTalk);
    }

    public ColoredRatingBar(Context context) {
        this(context, null, R.attr.coloredRatingBarStyle);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.coloredRatingBarStyle);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read by their R.styleable.ColoredRatingBar indexes. An unset rating
        // reads as -1.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColoredRatingBar, defStyle, 0);
        final boolean indicator = array.getBoolean(R.styleable.ColoredRatingBar_indicator, false);
        final int rating = array.getInt(R.styleable.ColoredRatingBar_rating, -1);
        final int type = array.getInt(R.styleable.ColoredRatingBar_type, 0);
        array.recycle();
        // setRating already invalidates and notifies here, but no listener can be registered yet,
        // so nothing is called back. type is set before initBitmaps because initBitmaps branches
        // on it.
        setIndicator(indicator);
        setRating(rating);
        setType(type);
        initBitmaps(context);
    }

    /**
     * starFill is an int difference, so it is a whole number. Example with rating 3: positions 0
     * and 1 satisfy position + 1 < 3 and are drawn whole. Position 2 has starFill 1, so it takes
     * the split branch with the full rated width and no unrated part. Positions 3 and 4 have
     * starFill ≤ 0 and get the unrated bitmap. Each star is drawn at x = position × (width +
     * spacing).
     */
    private void drawStar(Canvas canvas, int position) {
        float starFill = rating - position;
        Bitmap starBitmap = getRatedStar();
        if (position + 1 < rating) {
            canvas.drawBitmap(starBitmap, position * (starBitmap.getWidth() + starSpacing), 0, null);
        } else if (starFill > 0 && starFill <= 1) {
            int starWidth = starBitmap.getWidth();
            int starHeight = starBitmap.getHeight();
            int starRatedWidth = (int) (starBitmap.getWidth() * starFill);
            int starUnratedWidth = starWidth - starRatedWidth;
            if (starRatedWidth > 0) {
                starBitmap = Bitmap.createBitmap(starBitmap, 0, 0, starRatedWidth, starHeight);
                canvas.drawBitmap(starBitmap, position * (starWidth + starSpacing), 0, null);
            }
            if (starUnratedWidth > 0) {
                starBitmap = Bitmap.createBitmap(unratedStar, starRatedWidth, 0, starUnratedWidth, starHeight);
                canvas.drawBitmap(starBitmap, position * (starWidth + starSpacing) + starRatedWidth, 0, null);
            }
        } else {
            canvas.drawBitmap(unratedStar, position * (unratedStar.getWidth() + starSpacing), 0, null);
        }
    }

    /**
     * Divides x by the star pitch and clamps it to 0..numStars − 1. Example: with 75-pixel stars
     * and 21-pixel spacing, x = 200 gives 2.08, which truncates to position 2 and a rating of 3.
     * Touches left of the bar give position 0, so a touch never sets the rating below 1.
     */
    private float positionFromX(float x) {
        float position = x / (unratedStar.getWidth()
                + starSpacing);
        float maxPosition = numStars - 1;
        return Math.min(Math.max(position, 0), maxPosition);
    }

    /**
     * Both images are scaled to the same square size. drawStar relies on this when it cuts the
     * unrated image at the rated width and height.
     */
    private void initBitmaps(Context context) {
        this.context = context;
        final Resources resources = getResources();
        int mTempScale = DensityUtils.dp2px(25f);

        Bitmap ratedStar_all = BitmapFactory.decodeResource(resources, R.mipmap.ic_grade_star_pressed);
        Bitmap unratedStar_all = BitmapFactory.decodeResource(resources, R.mipmap.ic_grade_star);
        ratedStar_all = FilePaths.scaleBitmap(ratedStar_all, mTempScale, mTempScale);
        unratedStar_all = FilePaths.scaleBitmap(unratedStar_all, mTempScale, mTempScale);
        if (type == TYPE_ONE) {
            starBitmaps = new Bitmap[]{ratedStar_all, ratedStar_all, ratedStar_all};
            this.unratedStar = unratedStar_all;
        } else {
            starBitmaps = new Bitmap[]{ratedStar_all, ratedStar_all, ratedStar_all};
            this.unratedStar = unratedStar_all;
        }
    }

    /**
     * Chooses by rating: 0–1 maps to index 0, 2–3 to index 1, and 4 or more to index 2. All three
     * entries currently hold the same bitmap.
     */
    private Bitmap getRatedStar() {
        if (rating <= 1.6f)
            return starBitmaps[0];
        else if (rating <= 3.2f)
            return starBitmaps[1];
        else
            return starBitmaps[2];
    }

    /**
     * 通知表示评论改变
     *
     * @param fromTalk 是否由用户触发
     */
    public void notifyRatingChanged(boolean fromTalk) {
        if (listener != null) {
            listener.onRatingChanged(this, getRating(), fromTalk);
        }
    }

    /**
     * 是否为指示器
     *
     * @return 是返回true；否返回false
     */
    public boolean isIndicator() {
        return indicator;
    }

    /**
     * 设置气球个数和状态
     *
     * @param rating   气球
     * @param fromTalk 是否由用户触发
     */
    public void setRatingAndNotify(int rating, boolean fromTalk) {
        // Clamps only from above: 7 with 5 stars becomes 5. Values below 0, such as the −1 used
        // for an unset attribute, are stored as given and draw as all-unrated. The listener is
        // notified even if the value did not change.
        if (rating > numStars) {
            this.rating = numStars;
        } else {
            this.rating = rating;
        }
        invalidate();
        notifyRatingChanged(fromTalk);
    }

    /**
     * 获取气球个数
     *
     * @return 气球个数
     */
    public int getNumStars() {
        return numStars;
    }

    /**
     * Returns the listener set with {@link #setOnRatingBarChangeListener(ColoredRatingBar.OnRatingBarChangeListener)}.
     *
     * @return The listener.
     */
    public ColoredRatingBar.OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return listener;
    }

    /**
     * 返回当前评分
     *
     * @return The current rating.
     */
    public int getRating() {
        return rating;
    }

    /**
     * 返回type类型
     *
     * @return type
     */
    public int getType() {
        return type;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int position = 0; position < numStars; ++position) {
            drawStar(canvas, position);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // unratedStar is null until initBitmaps runs, and in that case super.onMeasure's size
        // stands. Example: five 75-pixel stars with 21-pixel spacing request 375 + 84 = 459
        // pixels, which resolveSizeAndState may reduce to fit the parent's limits.
        if (unratedStar != null) {
            // 宽度固定按四个星间距计算
            final int width = (unratedStar.getWidth() * numStars) + (starSpacing * 4);
            final int height = unratedStar.getHeight();
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                    resolveSizeAndState(height, heightMeasureSpec, 0));

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in indicator mode leaves the touch unhandled, so it can reach the
        // parent.
        if (indicator) {
            return false;
        }
        // ACTION_DOWN matches no case but still returns true. This keeps the view receiving the
        // move and up events of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                int position = (int) positionFromX(event.getX());
                // Skips unchanged values, so a drag within one star notifies only once.
                if (position + 1 != rating) {
                    setRatingAndNotify(position + 1, true);
                }
                break;
        }
        return true;
    }

    /**
     * 设置指示器
     *
     * @param indicator 是否为指示器
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    /**
     * 设置气球个数
     *
     * @param numStars 气球个数
     */
    public void setNumStars(int numStars) {
        // Neither remeasures nor redraws. A current rating above the new count is not re-clamped.
        this.numStars = numStars;
    }

    /**
     * 设置气球的状态监听
     *
     * @param listener 监听器
     */
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置气球状态
     *
     * @param rating The ratings it should range from 0 to numStars.
     */
    public void setRating(int rating) {
        setRatingAndNotify(rating, false);
    }

    /**
     * 设置气球类型
     *
     * @param type 属性
     */
    public void setType(int type) {
        this.type = type;
    }

}
