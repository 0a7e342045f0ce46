/*
 * Shows one visitor pass: its code, leader, time, head and car counts, and whether it can still be
 * shared. initViews reads the id and code from the arguments, and both feed getCacheKey and the
 * detail request in loadData. onCacheLoaded parses a response string into an Enter and sets each
 * view by the pass state. The share button builds a message from the pass time, zone name and
 * code, then offers it in a ShareDialog.
 */
package com.privinor.wonderlife.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Enter;
import com.privinor.wonderlife.bean.ShareConstant;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base2.CacheFragment;
import app.dialog.ShareDialog;
import app.util.AppUtils;

/**
 * 访客进入详情
 */
public class AccessEnterDetailFragment extends CacheFragment {

    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.btn_share)
    public Button btnShare;
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.tvUse)
    public TextView tvUse;

    private int enterId;
    private String code;
    private Enter enter;
    private ShareParams shareParams;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_enter_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.access_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }

    @Override
    public void initViews(View root) {
        // Read before super.initViews, since getCacheKey and loadData depend on enterId and code.
        Bundle bundle = getArgumentsOrCreate();
        enterId = bundle.getInt("id");
        // A missing code falls back to the given default instead of null.
        code = bundle.getString("code","");
        super.initViews(root);
    }

    @Override
    public String getCacheKey() {
        // Joins the user, class name, pass id and code; user 7, id 12 and code AB give
        // 7AccessEnterDetailFragment12AB.
        return AppContext.userId + getClass().getSimpleName() + enterId + code;
    }

    @Override
    public void onCacheLoaded(String responseString) {
        // The whole response string is parsed as an Enter.
        enter = AppContext.getGson().fromJson(responseString, Enter.class);
        tvCode.setText("" + enter.getCode());
        tvCode.setTextColor(AppUtils.getColor(activity, R.color.text_active_yellow));
        tvName.setText(enter.getLeader());
        tvTime.setText(enter.getAccess_time());
        tvMore.setText(enter.getNum() + "人" + enter.getCar() + "辆车");
        // State 1 shows the share button. States 2 (已使用) and 3 (已过期) hide it, show the status
        // label, grey the code and strike it through. Any other value hides both the button and
        // the label.
        switch (enter.getState()) {
            case 1:
                btnShare.setVisibility(View.VISIBLE);
                tvUse.setVisibility(View.GONE);
                break;
            case 2:
                btnShare.setVisibility(View.GONE);
                tvUse.setText("已使用");
                tvCode.setTextColor(AppUtils.getColor(activity, R.color.textColor));
                // setFlags replaces all paint flags, so anti-aliasing is added back explicitly.
                tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvUse.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnShare.setVisibility(View.GONE);
                tvUse.setText("已过期");
                tvCode.setTextColor(AppUtils.getColor(activity, R.color.textColor));
                tvCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvUse.setVisibility(View.VISIBLE);
                break;
            default:
                btnShare.setVisibility(View.GONE);
                tvUse.setVisibility(View.GONE);
                    break;
        }
        // 4 hides the error layout
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void loadData() {
        // Requests with the same id and code that make up the cache key, passing the inherited
        // callback.
        ApiRequests2.getAccessDetail(enterId, code).enqueue(callback);
    }

    @OnClick(R.id.btn_share)
    public void onClick() {
        // A tap before enter is loaded throws inside this try, and the exception is only logged.
        try {
            String strText = "【示例应用】尊敬的贵宾，欢迎您在" + enter.getAccess_time() + "光临" + AppSettings.getPrefString("zone_name") + "，您的通行码为：" + enter.getCode() + "，进入园区时请出示给门岗，通行码当天有效！";
            shareParams = new ShareParams();
            shareParams.setShareType(1);
            shareParams.setText(strText);
            // The app logo is attached as image data next to the text.
            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
            // The dialog offers the Sms and ShareConstant.WeXin platforms.
            String[] names = new String[]{"Sms", ShareConstant.WeXin};
            new ShareDialog(activity, names, shareParams).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
