/*
 * Shows the detail of one praise or complaint record: a header with its summary above a list of
 * progress entries, all from one getAppraisalDetail request. isEmptyResponse splits the response:
 * "titlenav" and "adjustnav" go to the header, and "progressnav" becomes the list items. Any
 * broadcast to the class's ActionReceiver triggers refresh; the receiver is unregistered in
 * onDestroy.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.ValuationMap;
import com.privinor.wonderlife.view.ViewValuationHeader;

import app.adapter.ValuationMapAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.util.ActionReceiver;
import app.util.DateUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ValuationDetailFragment extends BaseListFragment2<ValuationMap> {

    private int realState;
    private boolean starred;
    private int type;
    private String title;
    private ViewValuationHeader header;
    private boolean loaded = false;
    private ActionReceiver receiver;

    @Override
    public ViewHolderAdapter<ValuationMap> createAdapter() {
        return new ValuationMapAdapter(this);
    }

    @Override
    public void initViews(View view) {
        keepAdapter = true;
        paged = false;

        // super.initViews runs first here because listView is used below to add the header.
        super.initViews(view);

        Bundle bundle = getArgumentsOrCreate();

        lastId = bundle.getInt("id");
        int userId =  bundle.getInt("uid", AppContext.zoneId);

        type = bundle.getInt("type");
        // Type 1 is praise (表扬) and any other value is a complaint (投诉); the title becomes, for
        // example, 表扬详情.
        if (type == 1)
            title = "表扬";
        else
            title = "投诉";
        setTitleText(title + "详情");

        header = new ViewValuationHeader(getContext());
        listView.addHeaderView(header);

        // The bean is not examined; every broadcast reloads the whole detail.
        receiver = new ActionReceiver(getContext(), ValuationDetailFragment.class.getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(Base bean) {
                refresh();
            }
        });
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(lastId);
        // The request is keyed by the record id held in lastId, not by page.
        ApiRequests2.getAppraisalDetail(lastId).enqueue(cacheHandler.getHandler());
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<ValuationMap>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String responseString) {
        try {
            // An empty array shows a "cannot get information" toast (无法获取信息) and reports false.
            boolean isEmpty = DateUtil.isEmptyArray(responseString);
            if (isEmpty) {
                BaseApplication.showToast("无法获取信息");
                return false;
            }

            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject titleNav = jsonObject.optJSONObject("titlenav");
            realState = titleNav.optInt("real_state");
            // starred is true when "stared" equals 0.
            starred = titleNav.optInt("stared") == 0;

            if (header != null) {
                header.bindValuation(type, title, titleNav, jsonObject.optJSONObject("adjustnav"));
            }

            // The progress list replaces items directly from the "progressnav" string.
            items = (ArrayList) AppContext.getGson().fromJson(jsonObject.optString("progressnav"), getResponseType());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing throws, the base class's own emptiness check decides.
        return super.isEmptyResponse(responseString);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister(getContext());
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_appraise;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

}
