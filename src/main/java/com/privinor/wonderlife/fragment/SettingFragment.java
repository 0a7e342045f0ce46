/*
 * Settings screen: shows the app version, signs the user out, and sends each settings row to its
 * screen through the single onClick bound by Butter Knife. On setup it also asks the server
 * whether to show the invite row and which service-agreement page to use; the reply stores
 * serviceUrl and showSetButton, which the agreement row reads later. Until that reply arrives, the
 * invite row follows the city rule and the agreement opens without a URL.
 */
package com.privinor.wonderlife.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.nav.NavFragment;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.util.AliasHelper;
import app.util.DensityUtils;
import app.util.NavHelper;
import app.util.ResponseCallback;
import app.util.UpdateChecker;

import org.json.JSONObject;

public class SettingFragment extends BaseTitleFragment {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.btn_sign_out)
    public Button btnSignOut;
    @BindView(R.id.lInvite)
    public LinearLayout lInvite;
    private String serviceUrl;
    private boolean showSetButton = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting;
    }

    @Override
    public void initViews(View view) {
        String city = AppSettings.getPrefString("city");
        // The city rule only holds until the server reply: onSuccess sets the invite row's
        // visibility from "showShare" whatever the city is.
        if (city.equals("大庆") || city.equals("沈阳")) {
            lInvite.setVisibility(View.GONE);
        }
        super.initViews(view);
        tvVersion.setText("当前版本：v" + DensityUtils.getVersionName());
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.createConfirmCancelDialog(getActivity(), "确认退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sign-out deletes the alias, clears the in-memory user and zone ids and
                        // their saved prefs, resets the main screen to TAB_INDEX, then opens login
                        // and closes this activity; MainActivity.instance must be set when this
                        // runs.
                        AliasHelper.deleteAlias(activity);
                        AppContext.userId = 0;
                        AppContext.zoneId = AppContext.zoneIdSelected = 0;
                        AppContext.putIntPref("uid", 0);
                        AppContext.putIntPref("zone_id", 0);
                        MainActivity.instance.selectTab(NavFragment.TAB_INDEX);
                        NavHelper.startLogin(activity);
                        activity.finish();
                    }
                }, null).show();

            }
        });
        ApiRequests2.getYhxyInfo(AppSettings.getPrefString("city"), AppContext.zoneIdSelected).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // A reply without "data" throws here and is caught, leaving the invite row,
                    // serviceUrl and showSetButton as they were.
                    boolean showShare = object.optJSONObject("data").optBoolean("showShare");
                    if (showShare) {
                        lInvite.setVisibility(View.VISIBLE);
                    } else {
                        lInvite.setVisibility(View.GONE);
                    }
                    // The service agreement's page, chosen as the about page chooses it.
                    JSONObject data = object.optJSONObject("data");
                    showSetButton = data.optBoolean("showSetButton");
                    // Example: setCheckNew false gives "setUrl0" whatever showSetButton is;
                    // setCheckNew true gives "setUrl1" when showSetButton is true and
                    // "setUrlNoChoose" otherwise.
                    serviceUrl = data.optJSONObject("urls").optString(!data.optBoolean("setCheckNew") ? "setUrl0"
                            : showSetButton ? "setUrl1" : "setUrlNoChoose");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    /**
     * One handler for all seven rows; the binding class forwards each clicked view here, so the
     * case is chosen by view id.
     */
    @OnClick({R.id.lInvite, R.id.l_change, R.id.l_account, R.id.l_about, R.id.l_protocol, R.id.l_privacy, R.id.l_version})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.lInvite:
                showFragment(new InviteFragment());
                break;
            case R.id.l_change://切换房屋地址
                // With authStatus 0, the user is sent to house verification: GeneralActivity opens
                // with HouseFragment passed as "".
                if (AppContext.authStatus == 0) {//如果没有验证就打开引导页
                    Intent intent = new Intent(activity, GeneralActivity.class);
                    intent.putExtra("", HouseFragment.class);
                    BaseApplication.showToast("请先提交认证！");
                    activity.startActivity(intent);
                    // Returning here keeps the switch list from opening for an unverified user.
                    return;
                }
                showFragment(new SwitchListFragment());
                return;
            case R.id.l_account:
                showFragment(new AccountFragment());
                return;
            case R.id.l_about:
                showFragment(new AboutUsFragment());
                return;
            case R.id.l_protocol:
                bundle = new Bundle();
                bundle.putString("title", "服务协议");
                // serviceUrl is null until the agreement settings have loaded; the page then opens
                // without "url", as on the about page.
                if (serviceUrl != null) {
                    // The user, zone and city are added after "&" when the URL already has a query
                    // and after "?" otherwise: with uid 5 and zone 2, "a?x=1" becomes
                    // "a?x=1&uid=5&zoneId=2&city=" followed by the saved city.
                    bundle.putString("url", serviceUrl + (serviceUrl.contains("?") ? "&" : "?") + "uid=" + AppContext.userId
                            + "&zoneId=" + AppContext.zoneIdSelected + "&city=" + AppSettings.getPrefString("city"));
                }
                // False until the agreement settings have loaded.
                bundle.putBoolean("showBottom", showSetButton);
                addFragment(new WebServiceFragment(), bundle);
                return;
            case R.id.l_privacy:
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                // The privacy page uses a fixed address and a plain WebFragment, not the agreement
                // settings.
                bundle.putString("url", "http://img.example/privacy_V4.html");
                addFragment(new WebFragment(), bundle);
                return;
            case R.id.l_version:
                new UpdateChecker(activity, true).check();
                return;
            default:
                break;
        }
    }
}
