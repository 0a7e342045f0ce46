/*
 * Shows a fixed remote image and one amount fetched from the OaTempJf/getJf endpoint. Once the
 * views are bound, initViews starts the image load and sends an asynchronous request with the
 * selected zone, the user id and the stored house code. The success callback writes the response's
 * data.jf value, followed by the yuan sign, into tvMoney.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.ImageLoader;
import app.util.ParamUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BaoJieFragment extends BaseTitleFragment {


    @BindView(R.id.imgView)
    public ImageView imgView;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_baojie;
    }

    @Override
    public int getTitleResId() {
        return R.string.baojie;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        ImageLoader.loadUrlNoAnimate(
                activity, imgView, "http://img.homeservice.example/app_bj_quan.png");

        // The request carries the selected zone, AppContext.userId under "uid", and the stored
        // house code.
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.put(params, "zoneId", AppContext.zoneIdSelected);
        ParamUtil.put(params, "uid", AppContext.userId);
        ParamUtil.put(params, "houseCode", AppSettings.getHouseCode());
        ApiRequests2.getUrlWithParams("OaTempJf/getJf", params).enqueue(new ErrorLayoutCallback() {
            @Override
            public void onSuccess(String responseString) {
                // Responses that AppUtils.isResponseOk rejects leave tvMoney as it was.
                if (AppUtils.isResponseOk(responseString)) {
                    try {
                        JSONObject jo = new JSONObject(responseString);
                        // For {"data":{"jf":"30"}} this shows "30元". A missing jf gives just "元".
                        // A missing data object throws a NullPointerException, which the catch
                        // below prints.
                        tvMoney.setText(jo.optJSONObject("data").optString("jf") + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An empty response is ignored, so the amount text stays unchanged.
            @Override
            public void onEmptyResponse() {

            }
        });
    }
}
