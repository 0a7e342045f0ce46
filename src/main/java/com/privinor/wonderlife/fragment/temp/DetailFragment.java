/*
 * Loads one temporary-pass entry, using the integer id in the fragment arguments, and shows its
 * details. initViews reads the id and then calls loadData. loadData requests the entry through
 * ApiRequests2 and, on an OK response, parses it with Gson into TempEnterDetailEntity. It then
 * writes a multi-line summary into tvText and a status label into tvStatus, and hides the empty
 * layout.
 */
package com.privinor.wonderlife.fragment.temp;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.TempEnterDetailEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RefreshFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;

public class DetailFragment extends RefreshFragment {

    private int entryId;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_detail;
    }

    @Override
    public int getTitleResId() {
        // Returning 0 means no title resource; initViews sets the title as text instead.
        return 0;
    }

    @Override
    public void initViews(View contentView) {
        // Read before loadData so the request uses this id. If the arguments have no "id" key,
        // Bundle.getInt returns 0.
        entryId = arguments.getInt("id");
        super.initViews(contentView);
        setTitleText("临时出入证详情");
        loadData();
    }

    @Override
    public void loadData() {
        // emptyLayout is handed to the callback, and this method hides it only after a successful
        // response has been shown.
        ApiRequests2.getLscr(entryId).enqueue(new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onEmptyResponse() {
            }

            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {

                    TempEnterDetailEntity entry = AppContext.getGson().fromJson(responseString, TempEnterDetailEntity.class);
                    TempEnterDetailEntity.Data data = entry.getData();

                    // The zone name comes from stored preferences, not from the response. The
                    // start time is formatted with the pattern yyyy-MM-dd.
                    tvText.setText("小区：" + BaseApplication.getPrefStringOrEmpty("zone_name")
                            + "\n房号：" + data.getHouseCode()
                            + "\n申请人：" + data.getApplyName()
                            + "\n联系方式：" + data.getLinkMobile()
                            + "\n出行时间：" + DateUtil.formatTimestampWithPattern(data.getStartTime(), "yyyy-MM-dd")
                            + "\n出行事由：" + data.getContent()
                    );

                    // Status -1, 0 and 1 map to the rejected, pending-review and approved labels,
                    // all in the primary colour. Any other value leaves the label empty.
                    String userNo = "";
                    switch (data.getStatus()) {
                        case -1:
                            tvStatus.setTextColor(AppUtils.colorPrimary);
                            userNo = "不通过";
                            break;
                        case 0:
                            tvStatus.setTextColor(AppUtils.colorPrimary);
                            userNo = "待审核";
                            break;
                        case 1:
                            tvStatus.setTextColor(AppUtils.colorPrimary);
                            userNo = "审核通过";
                            break;
                    }
                    tvStatus.setText(userNo);

                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

        });

    }
}
