/*
 * Shows one report as an unpaged list: requestPage asks for the report by detailId, and
 * isEmptyResponse parses the reply itself, rebuilding the header view from "data" and loading the
 * list items from its "maps" string. The list reloads through refresh when the ActionReceiver
 * delivers a bean or a REFRESH event arrives on the event bus, and the receiver is unregistered in
 * onDestroy. Only the report's publisher gets the appraise button, and it is shown only after a
 * successful load.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ReportMap;
import com.privinor.wonderlife.view.ViewReportHeader;

import app.adapter.RepairMapAdapter2;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.util.ActionReceiver;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ReportDetailFragment extends BaseListFragment2<ReportMap> {

    @BindView(R.id.btn_appraise)
    public Button btnAppraise;

    private ViewReportHeader headerView;
    private boolean canAppraise = false;
    private ActionReceiver reportHelper;
    private int detailId;

    @Override
    public int getTitleResId() {
        return R.string.report_detail;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_appraise;
    }

    @Override
    public void initViews(View view) {
        paged = false;
        keepAdapter = true;
        super.initViews(view);
        Bundle bundle = getArgumentsOrCreate();
        detailId = bundle.getInt("id");
        // Without a "uid" argument the current user counts as the publisher, so appraisal is
        // allowed.
        int uid = bundle.getInt("uid", AppContext.userId);
        reportHelper = new ActionReceiver(getContext(), ReportDetailFragment.class.getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(Base entity) {
                refresh();
            }
        });
        // Only the click is set up here; isEmptyResponse makes the button visible once data has
        // arrived.
        if (uid == AppContext.userId) {//只有发布人才可评价
            canAppraise = true;
            btnAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", detailId);
                    bundle.putInt("type", 4);
                    addFragment(new AppraiseFragment(), bundle);
                }
            });
        }
    }

    @Override
    public ViewHolderAdapter<ReportMap> createAdapter() {
        return new RepairMapAdapter2(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<ReportMap>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optInt("code") == 1) {
                // The old header is removed before a new one is added, so repeated refreshes leave
                // exactly one header.
                if (headerView != null) {
                    listView.removeHeaderView(headerView);
                }
                JSONObject data = object.optJSONObject("data");
                headerView = new ViewReportHeader(getContext(), data);
                listView.addHeaderView(headerView);
                if (canAppraise) {
                    btnAppraise.setVisibility(View.VISIBLE);
                }
                items = AppContext.getGson().fromJson(data.optString("maps"), getResponseType());
                // Both branches return true; a code other than 1 shows the server's message
                // instead of data, and only an exception, such as a missing "data" object, falls
                // back to the base check.
                return true;
            } else {
                BaseApplication.showToast(object.optString("message"));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.isEmptyResponse(response);
        }
    }

    @Override
    public void onDestroy() {
        if (reportHelper != null) {
            reportHelper.unregister(getContext());
        }
        super.onDestroy();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == CODE.REFRESH) {
            refresh();
        }
    }

    @Override
    public void requestPage(int pageIndex) {
        // pageIndex is not used: the report is always fetched by detailId, and detailId is also
        // what the base class receives.
        super.requestPage(detailId);
        ApiRequests2.getReportDetail(detailId)
                .enqueue(cacheHandler.getHandler());
    }
}
