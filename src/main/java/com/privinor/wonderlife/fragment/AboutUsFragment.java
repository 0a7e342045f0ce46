/*
 * Shows the about screen: the app version, the update status and links to service agreements.
 * initViews asks UpdateChecker for the latest version and calls loadServiceSettings. That method
 * picks the agreement URL and decides whether the service link and its bottom button show. When
 * the button shows, it fetches service tags into the static RegMsgSecondFragmentFw.serviceTags.
 * Tapping the service link opens that URL with user, zone and city appended. A SERVICE event
 * uploads the tags with the saved mobile, and onDestroy clears them.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ServiceEntity;
import com.privinor.wonderlife.bean.UpdateEntity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.DensityUtils;
import app.util.ResponseCallback;
import app.util.UpdateChecker;

import org.json.JSONObject;

public class AboutUsFragment extends BaseTitleFragment {

    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.tvVersionNew)
    public TextView tvVersionNew;
    @BindView(R.id.lUpdate)
    public LinearLayout lUpdate;
    @BindView(R.id.iv_two_code)
    public ImageView ivTwoCode;
    @BindView(R.id.l_android)
    public LinearLayout lAndroid;
    @BindView(R.id.iv_two_code_ios)
    public ImageView ivTwoCodeIos;
    @BindView(R.id.l_ios)
    public LinearLayout lIos;
    @BindView(R.id.l_share)
    public LinearLayout lShare;
    @BindView(R.id.tvService)
    public TextView tvService;
    @BindView(R.id.tvServiceShop)
    public TextView tvServiceShop;

    private String versionName;
    private UpdateChecker updateChecker;
    private String serviceUrl;
    private boolean showSetButton = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public int getTitleResId() {
        return R.string.about_us;
    }

    @Override
    public void initViews(View root) {
        String city = AppSettings.getPrefString("city");
        // Hides the service link for these two cities up front; loadServiceSettings may show it
        // again if its response sets showService.
        if(city.equals("大庆") || city.equals("沈阳")){
            tvService.setVisibility(View.GONE);
        }
        super.initViews(root);
        versionName = DensityUtils.getVersionName();
        tvVersion.setText(versionName);

        // The request is asynchronous, so serviceUrl and showSetButton keep their defaults until
        // it answers.
        loadServiceSettings();

        updateChecker = new UpdateChecker(activity, true);
        updateChecker.requestUpdate(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    UpdateEntity updateEntity = AppContext.getGson().fromJson(responseString,
                            UpdateEntity.class);
                    // The parsed info is stored on the checker so hasNewVersion and a later
                    // showUpdateDialog can use it.
                    updateChecker.updateInfo = updateEntity.getData();
                    if (updateChecker.hasNewVersion()) {
                        tvVersionNew.setText(updateChecker.updateInfo.getAversion());
                    } else {
                        tvVersionNew.setText("已是最新版本");
                    }
                } catch (Exception e) {
                    // A parse failure is only logged and leaves the new-version text unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {
                // The field is null after unbind clears it, so a late response must not touch it.
                if (tvVersionNew != null) {
                    tvVersionNew.setText("网络异常");
                }
            }
        });

        // The shop agreement link is only ever made visible here, never hidden.
        if(AppSettings.isShop()){
            tvServiceShop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * URL choice: when setCheckNew is false, urls.setUrl0 is used; otherwise showSetButton true
     * gives setUrl1 and false gives setUrlNoChoose. For example, {setCheckNew:true,
     * showSetButton:false} selects setUrlNoChoose.
     */
    public void loadServiceSettings(){
        ApiRequests2.getYhxyInfo(AppSettings.getPrefString("city"), AppContext.zoneIdSelected).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try{
                    // A missing data or urls object throws when dereferenced; the catch below logs
                    // it and skips the remaining steps.
                    JSONObject object = new JSONObject(responseString).optJSONObject("data");
                    if (object.optBoolean("showService")){
                        tvService.setVisibility(View.VISIBLE);
                    }else {
                        tvService.setVisibility(View.GONE);
                    }
                    showSetButton = object.optBoolean("showSetButton");
                    if (object.optBoolean("setCheckNew")){
                        if (showSetButton){
                            serviceUrl = object.optJSONObject("urls").optString("setUrl1");
                        }else {
                            serviceUrl = object.optJSONObject("urls").optString("setUrlNoChoose");
                        }
                    }else {
                        serviceUrl = object.optJSONObject("urls").optString("setUrl0");
                    }
                    showSetButton = object.optBoolean("showSetButton");
                    if (showSetButton){
                        // Tags are fetched only when the set button shows, and they are kept in a
                        // static field shared with RegMsgSecondFragmentFw.
                        ApiRequests2.getYhxyMobile().enqueue(new ResponseCallback() {
                            @Override
                            public void onSuccess(String responseString) {
                                RegMsgSecondFragmentFw.serviceTags = AppContext.getGson().fromJson(responseString, ServiceEntity.class).getData();
                            }

                            @Override
                            public void onEmptyResponse() {

                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @OnClick({R.id.lUpdate, R.id.tvService, R.id.tvServiceShop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lUpdate:
                try {
                    // Any exception is only logged, and the tap does nothing else.
                    updateChecker.showUpdateDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvService:
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                try {
                    // Uses & when the URL already has a query and ? otherwise, so a.html?x=1
                    // becomes a.html?x=1&uid=…. If serviceUrl is still null, the exception is
                    // logged and the bundle gets no url.
                    if (serviceUrl.contains("?")) {
                        bundle.putString("url", serviceUrl + "&uid=" + AppContext.userId + "&zoneId=" + AppContext.zoneIdSelected + "&city=" + AppSettings.getPrefString("city"));
                    } else {
                        bundle.putString("url", serviceUrl + "?uid=" + AppContext.userId + "&zoneId=" + AppContext.zoneIdSelected + "&city=" + AppSettings.getPrefString("city"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // showBottom follows the last loaded showSetButton, which is false until the
                // settings arrive.
                bundle.putBoolean("showBottom", showSetButton);
                addFragment(new WebServiceFragment(), bundle);
                break;
            case R.id.tvServiceShop:
                bundle = new Bundle();
                bundle.putString("title", "商城服务协议");
                // The shop agreement opens a fixed page in WebFragment rather than
                // WebServiceFragment.
                bundle.putString("url", "http://static.example/yhxy_shop.html");
                addFragment(new WebFragment(), bundle);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true makes handleEvent receive events.
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the static tags that this screen loaded.
        RegMsgSecondFragmentFw.serviceTags = null;
        super.onDestroy();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Uploads the shared tags as JSON with the saved mobile; if they were never loaded, Gson
        // serializes null as the text "null".
        if (eventCenter.getEventCode() == CODE.SERVICE){
            ApiRequests2.addUserAgreement(BaseApplication.getPrefStringOrEmpty("mobile"),
                    AppContext.getGson().toJson(RegMsgSecondFragmentFw.serviceTags)).enqueue(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {

                }

                @Override
                public void onEmptyResponse() {

                }
            });
        }
    }
}
