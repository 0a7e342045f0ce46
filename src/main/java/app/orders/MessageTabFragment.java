package app.orders;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.MsgEntity;

import app.api.ApiRequests2;
import app.util.ResponseCallback;

import java.util.ArrayList;

/**
 * Two message tabs backed by MessageListFragment. Only the first tab's unread count is kept in
 * unreadCount, for later decrements.
 */
public class MessageTabFragment extends BaseViewPagerFragment2 {

    private int unreadCount=0;

    @Override
    public int getTitleResId() {
        return R.string.message_shop;
    }

    @Override
    public void initFragments() {
        // Titles and fragments are paired by index: tab 0 lists type 2, tab 1 lists type 1.
        titles=new String[]{"系统资讯","我的消息"};
        fragments=new ArrayList<>();

        Bundle args=new Bundle();
        args.putInt("type", 2);
        fragments.add(new FragmentInfo(MessageListFragment.class, args));
        args=new Bundle();
        args.putInt("type", 1);
        fragments.add(new FragmentInfo(MessageListFragment.class, args));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    setCurrentTab(1);
                }
                // Runs on every page change, including a return to tab 0. The result is ignored.
                ApiRequests2.setShopMessageSeen().enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onEmptyResponse() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Show the unread counts on both tabs
        ApiRequests2.getUnseenMessageNum().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                MsgEntity.Data data= AppContext.getGson().fromJson(response, MsgEntity.class).getData();
                // Only the notice count is remembered. The personal count is shown once and not
                // tracked.
                unreadCount=data.getNoticeNum();
                if (unreadCount>0){
                    setTabMessage(0,unreadCount);
                    mTab.setMsgMargin(0,68f, 8f);
                }else {
                    setCurrentTab(0);
                }
                if (data.getPersonalNum()>0){
                    setTabMessage(1,data.getPersonalNum());
                    mTab.setMsgMargin(1,68f, 8f);
                }else {
                    setCurrentTab(1);
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // A message was marked as seen
        if (eventCenter.getEventCode() == CODE.MSG) {
            // 2601 is posted by MessageListFragment after the server accepts a seen mark. The
            // count is adjusted locally with no refetch, and any value at or below zero takes the
            // else-free branch.
            unreadCount--;
            if (unreadCount<=0){
                setCurrentTab(0);
            }else {
                setTabMessage(0,unreadCount);
            }
        }
    }
}
