/*
 * Shows avatar images as one horizontal row in which each image after the first overlaps the one
 * before it by overlapRatio of its width. addAvatar inflates one image. Once the row already holds
 * maxCount children, it drops the oldest, either at once or after a one-second slide and
 * cross-fade. During that slide the animator writes animOffset, and onLayout subtracts it from
 * every child's x position. setAvatars replaces every child and sets maxCount to the list size.
 * onMeasure forces each child to a square of avatarSize * 2 and sums the overlapped widths.
 */
package com.privinor.wonderlife.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinor.wonderlife.R;

import app.util.DensityUtils;
import app.callback.DualCallback;
import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 头像叠加
 */
public class PileAvatarView extends ViewGroup {
    // 最多显示个数
    private int maxCount;
    // 头像半径 单位px
    private int avatarSize;
    // 重叠比例
    private float overlapRatio;
    // true则新项添加到末尾
    private boolean stackLeftToRight;
    /**
     * When true, dropping the oldest avatar is animated; when false it is removed at once.
     */
    private boolean animate;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Pixels by which onLayout shifts every child left; it is non-zero only while shiftAnimator
     * runs.
     */
    private int animOffset;
    /**
     * The running shift, cancelled by the next addAvatar or setAvatars.
     */
    private ValueAnimator shiftAnimator;
    /**
     * Set only by addAvatar and used only on the animated path: onSecond fires when the shift
     * starts, and onFirst fires after the oldest view is removed.
     */
    private DualCallback callback;

    public PileAvatarView(Context context) {
        this(context, null);
    }

    public PileAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Attributes are read by position in R.styleable.PileAvatarView, and each has a default
        // when unset.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.PileAvatarView);
        if (typedArray != null) {
            avatarSize = typedArray.getInteger(3, 13);
            overlapRatio = typedArray.getFloat(4, 0.5f);
            maxCount = typedArray.getInteger(2, 6);
            stackLeftToRight = typedArray.getBoolean(0, true);
            animate = typedArray.getBoolean(1, true);
            // The value is read in dp and stored in px, so all later uses of avatarSize are in
            // pixels.
            avatarSize = DensityUtils.dpToPx(avatarSize);
            typedArray.recycle();
        }
    }

    public void addAvatar(String ava) {
        addAvatar(ava, null);
    }

    public void addAvatar(String ava, DualCallback listener1) {
        // The listener is stored before the guards below, so it replaces the previous one even
        // when the url is rejected.
        this.callback = listener1;
        if (maxCount <= 0) return;
        if (TextUtils.isEmpty(ava)) return;

        // stop previous animation at first
        if (shiftAnimator != null) shiftAnimator.cancel();
        // The count is taken before the add, so count >= maxCount means the row now holds one more
        // than allowed. For example, with 6 shown and maxCount 6, there are 7 and one is dropped.
        int count = getChildCount();

        // create view, load image and add to Pile
        final ImageView newAvatar = (ImageView) inflater.inflate(
                R.layout.avatar, this, false);
        ImageLoader.loadUrl(context, newAvatar, ava);
        if (stackLeftToRight) addView(newAvatar);
        else addView(newAvatar, 0);

        // should remove a view
        if (count >= maxCount) {
            if (animate) {
                int child = getChildCount();
                final View oldAvatar;
                // The oldest avatar sits at the end opposite to where new ones are inserted.
                if (stackLeftToRight) oldAvatar = getChildAt(0);
                else oldAvatar = getChildAt(child - 1);

                // begin animation
                shiftAnimator = ValueAnimator.ofInt(0,
                        (int) (oldAvatar.getMeasuredWidth() * overlapRatio));
                shiftAnimator.setDuration(1000);
                shiftAnimator.addUpdateListener(new ValueAnimator.
                        AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animOffset = (int) animation.getAnimatedValue();
                        long duration = animation.getDuration();
                        // The fade follows elapsed time, not the animated value, so the new avatar
                        // fades in as the old one fades out over the same second.
                        float alpha = animation.getCurrentPlayTime() / (float) duration;
                        newAvatar.setAlpha(alpha);
                        oldAvatar.setAlpha(1 - alpha);
                        // This forces onLayout to apply the new animOffset on every frame.
                        requestLayout();
                    }
                });
                shiftAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The offset is reset and full alpha restored before removal, so the
                        // remaining row snaps into its resting positions in the same pass.
                        animOffset = 0;
                        int childCount = getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            getChildAt(i).setAlpha(1);
                        }

                        if (stackLeftToRight) {
                            removeViewAt(0);
                        } else {
                            removeViewAt(childCount - 1);
                        }
                        if (callback != null) {
                            callback.onFirst();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (callback != null) {
                            callback.onSecond();
                        }
                    }
                });
                shiftAnimator.start();
            } else {
                animOffset = 0;
                if (stackLeftToRight) {
                    removeViewAt(0);
                } else {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

    public void setAvatars(ArrayList<String> avatars) {
        if (avatars == null) return;
        // Listeners are detached before cancel so that the cancelled shift's onAnimationEnd cannot
        // remove a view from the new set or fire the callback.
        if (shiftAnimator != null) {
            shiftAnimator.removeAllListeners();
            shiftAnimator.cancel();
        }
        animOffset = 0;
        removeAllViews();
        int size = avatars.size();
        // After this, each later addAvatar drops one avatar. An empty list gives maxCount 0, which
        // makes addAvatar ignore all input.
        maxCount = size;
        for (int i = 0; i < size; i++) {
            ImageView avatar = (ImageView) inflater.inflate(
                    R.layout.avatar, this, false);
            String ar;
            if (stackLeftToRight) {
                ar = avatars.get(i);
            } else {
                // The list is reversed here and reversed again by onLayout, so in both modes the
                // list reads left to right on screen.
                ar = avatars.get(size - i - 1);
            }
            // Blank entries, as DateUtil.isBlank decides, show the default head drawable, which is
            // also the fallback when the local load fails.
            if (DateUtil.isBlank(ar)) {
                ImageLoader.loadResource(context, avatar, R.drawable.head);
            } else {
                ImageLoader.loadLocalWithError(context, avatar, ar, R.drawable.head);
            }
            addView(avatar);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Both edges start at -animOffset, so during a shift the whole row, including the avatar
        // about to leave, slides left.
        int start = -animOffset, end = -animOffset;
        for (int i = 0; i < count; i++) {
            View child;
            if (stackLeftToRight) {
                child = getChildAt(i);
            } else {
                // In right-to-left mode child order is walked backwards, so index 0, where
                // addAvatar inserts, is placed rightmost.
                child = getChildAt(count - i - 1);
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // first view is special
            end = i == 0 ? end + childWidth :
                    (int) (end + childWidth * overlapRatio);
            child.layout(start, 0, end, childHeight);
            start = (int) (start + childWidth * overlapRatio);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension set by super is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightS = MeasureSpec.getSize(heightMeasureSpec);
        int heightM = MeasureSpec.getMode(heightMeasureSpec);
        int widthM = MeasureSpec.getMode(widthMeasureSpec);
        int widthS = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            // The children's LayoutParams are overwritten on every pass, so any size in the avatar
            // layout is ignored and avatarSize acts as a radius.
            childParams.width = avatarSize * 2;
            childParams.height = avatarSize * 2;
            child.setLayoutParams(childParams);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Only the first maxCount children add width, so the extra avatar that exists during a
            // shift does not widen the view. Height still covers all children. With three 26px
            // avatars at ratio 0.5 the width is 26 + 13 + 13 = 52.
            if (i < maxCount) {
                if (i == 0) width += childWidth;
                else width += childWidth * overlapRatio;
            }

            height = Math.max(height, childHeight);
        }

        // Only EXACTLY specs replace the computed size; under AT_MOST the sum is used unclamped.
        width = widthM == MeasureSpec.EXACTLY ? widthS : width;
        height = heightM == MeasureSpec.EXACTLY ? heightS : height;
        setMeasuredDimension(width, height);
    }

    /**
     * 设置显示最大数量
     *
     * @param count 最大数量
     */
    public void setMaxCount(int count) {
        this.maxCount = count;
        // 移除超出范围的
        int childCount = getChildCount();
        if (childCount > this.maxCount) {
            // The loop bound uses childCount captured before any removal. For example, 8 children
            // with count 5 removes 3, each from the oldest end.
            for (int i = 0; i < childCount - this.maxCount; i++) {
                if (stackLeftToRight) {
                    this.removeViewAt(0);
                } else {
                    this.removeViewAt(this.getChildCount() - 1);
                }
            }
        }
    }

}
