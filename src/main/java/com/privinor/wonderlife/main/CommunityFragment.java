/*
 * Hosts the community tab: a pager of five circle feed pages, a message button, a publish button
 * and an unread badge. initFragments supplies the pages, and onResume requests index info. The
 * badge callback for that request calls back into badgeListener, and event-bus CIRCLE_BADGE events
 * update the same badge. Publishing first copies the window into the static screenshot field, then
 * opens the circle chooser.
 */
package com.privinor.wonderlife.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.fragment.circle.CircleChooseFragment;

import app.api.ApiRequests2;
import app.callback.ProgressCallback;
import app.circle.CircleFeedFragment;
import app.circle.CircleMessageFragment;
import app.util.AppHelper;
import app.util.NavHelper;

import java.util.ArrayList;

public class CommunityFragment extends BaseViewPagerFragment2 {

    @BindView(R.id.tv_circle_badge)
    public TextView tvBadge;
    /**
     * Holds the latest window capture taken on publish; being static, it outlives this fragment
     * instance and is overwritten on each publish tap.
     */
    public static Bitmap screenshot;

    private ProgressCallback badgeListener;

    /**
     * A positive count is shown as text; zero or below hides the badge with INVISIBLE, so it keeps
     * its layout space.
     */
    private void showBadge(int count) {
        if (count > 0) {
            tvBadge.setText(count + "");
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initFragments() {
        // Titles and pages are matched by index: the first page gets an empty Bundle with no
        // "which" key, and pages 1 to 4 get "which" equal to their index.
        titles = new String[]{"全部", "邻里生活", "邻里求助", "邻里闲置", "邻里活动"};
        fragments = new ArrayList<>();
        Bundle args = new Bundle();
        fragments.add(new FragmentInfo(CircleFeedFragment.class, args));
        args = new Bundle();
        args.putInt("which", 1);
        fragments.add(new FragmentInfo(CircleFeedFragment.class, args));
        args = new Bundle();
        args.putInt("which", 2);
        fragments.add(new FragmentInfo(CircleFeedFragment.class, args));
        args = new Bundle();
        args.putInt("which", 3);
        fragments.add(new FragmentInfo(CircleFeedFragment.class, args));
        args = new Bundle();
        args.putInt("which", 4);
        fragments.add(new FragmentInfo(CircleFeedFragment.class, args));
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        hideTitleBar();
        // The listener ignores the progress value and reads the shared AppContext.unreadCount
        // instead, so the count must already be stored there when onProgress fires.
        badgeListener = new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                showBadge(AppContext.unreadCount);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_community3;
    }

    @Override
    public int getTitleResId() {
        return R.string.main_tab_community;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed each time the tab comes back into view.
        ApiRequests2.getIndexInfo().enqueue(AppHelper.createBadgeCallback(badgeListener));
    }

    @OnClick({R.id.btn_message, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_message:
                NavHelper.openFragment(activity, CircleMessageFragment.class);
                break;
            case R.id.btn_publish:
                // The capture is taken before the chooser opens, so it shows this screen rather
                // than the next one.
                screenshot = captureScreen(activity);
                NavHelper.openFragment(activity, CircleChooseFragment.class);
                break;
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case CODE.CIRCLE_BADGE:
                // The event's data must be an Integer; its value goes straight to showBadge.
                showBadge((Integer) eventCenter.getData());
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * createBitmap copies the drawing cache before the cache is destroyed, so the returned bitmap
     * stays valid after the cache and its flag are reset.
     */
    public static Bitmap captureScreen(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(cv.getDrawingCache());
        cv.destroyDrawingCache();
        cv.setDrawingCacheEnabled(false);
        return bmp;
    }
}
