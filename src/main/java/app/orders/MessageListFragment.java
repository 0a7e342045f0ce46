/*
 * Shows a paged list of messages whose adapter depends on the "type" argument: 1 picks the
 * personal adapter and any other value the shop one. The same type is sent with every page
 * request. Tapping a message that has an H5 url opens it in a WebFragment and, if it is unseen,
 * reports it to the server before marking it seen locally.
 */
package app.orders;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.MessageEntity;
import com.privinor.wonderlife.fragment.WebFragment;

import app.adapter.PersonalMessageAdapter;
import app.adapter.ShopMessageAdapter;
import app.api.ApiRequests2;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.EventPoster;
import app.util.ResponseCallback;

import java.util.List;

public class MessageListFragment extends BaseRecyclerFragment<MessageEntity.Item> {

    private int messageType;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        MessageEntity.Item item1=(MessageEntity.Item)item;
        // A message without a url does nothing on tap.
        if (!DateUtil.isBlank(item1.getH5Url())) {
            Bundle args=new Bundle();
            args.putString("title", item1.getTitle());
            args.putString("url", item1.getH5Url());
            addFragment(new WebFragment(), args);

            // Mark the message as seen on first open
            if (item1.getHasSeen()==0) {
                // CODE.MSG is posted, hasSeen set to 1 and the list redrawn only after a
                // successful check, so a failed call leaves the message unseen and it is sent
                // again on the next tap.
                ApiRequests2.getShopMessage(item1.getId()).enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (AppUtils.checkResponse(response, false)) {
                            EventPoster.post(CODE.MSG);
                            item1.setHasSeen(1);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {

                    }
                });
            }

        }
    }

    @Override
    public void initViews(View view) {
        // Both values are set before super.initViews, so they are already in place when the base
        // class sets up the list and its adapter.
        loadMoreEnabled = true;
        messageType = arguments.getInt("type");

        super.initViews(view);
        hideTitleBar();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (messageType==1) {
            return new PersonalMessageAdapter();
        }else {
            return new ShopMessageAdapter();
        }
    }

    @Override
    public void requestData(boolean init) {
        super.requestData(init);
        // page is kept by the base class, and the response goes to its shared dataCallback.
        ApiRequests2.getShopMessages(page, messageType).enqueue(dataCallback);
    }

    @Override
    public List<MessageEntity.Item> parseResponse(String response) {
        // The response must contain data and a list; a body without them throws here.
        return AppContext.getGson().fromJson(response,MessageEntity.class).getData().getList();
    }
}
