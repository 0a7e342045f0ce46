/*
 * Handles a tapped push notification. It reads the JPush payload from the launch intent, reports
 * the open to JPush, then reads a nested type and id from the notification extras and starts the
 * matching screen before finishing. Parsing runs in two steps. The outer JSON gives the message
 * id, channel, title, content and extras. The extras string holds a wl_data JSON string, and its
 * info object selects the route.
 */
package com.privinor.wonderlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.privinor.wonderlife.fragment.shop.OrderDetailFragment3;
import com.privinor.wonderlife.fragment.temp.DetailFragment;
import com.privinor.wonderlife.main.MainActivity;

import lib.common.app.AppConfig;
import lib.common.app.ui.NoticeFragment;
import lib.common.app.ui.RecordDetailFragment;
import lib.common.app.ui.maintain.MaintainDetailFragment;
import lib.common.app.util.LogUtil;
import lib.common.app.util.NavigationUtil;
import lib.common.app.util.StringUtil;
import lib.common.app.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends lib.common.app.base.BaseActivity {

    /**
     * Set as the whole content view; no text is put into it here.
     */
    private TextView textView;
    /**
     * The same object as this; used to build and start the routing intents.
     */
    private Context context;

    /**
     * Field names in the JPush payload JSON, read in openNotification.
     */
    private final static String KEY_MSG_ID = "msg_id";
    private final static String KEY_ROM_TYPE = "rom_type";
    private final static String KEY_N_TITLE = "n_title";
    private final static String KEY_N_CONTENT = "n_content";
    private final static String KEY_N_EXTRAS = "n_extras";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
        context = this;
        openNotification();
    }

    private void openNotification() {
        LogUtil.d("用户点击打开了通知");
        Intent intent = null;

        // The data URI is read first; the JMessageExtra string extra is used only when that URI is
        // absent or empty.
        String data = getIntent().getData() != null ? getIntent().getData().toString() : null;
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        LogUtil.d("msg content is " + data);
        // With no payload there is nothing to parse, so the method ends here.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String extras;
        try {
            JSONObject json = new JSONObject(data);
            String msgId = json.optString(KEY_MSG_ID);
            // optInt gives 0 for a missing rom_type, which getPlatformName reports as jpush.
            byte platform = (byte) json.optInt(KEY_ROM_TYPE);
            String title = json.optString(KEY_N_TITLE);
            String content = json.optString(KEY_N_CONTENT);
            extras = json.optString(KEY_N_EXTRAS);
            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            sb.append("platform:").append(getPlatformName(platform));
            // JPush records the open against the message id and the channel that delivered it.
            JPushInterface.reportNotificationOpened(this, msgId, platform);
        } catch (JSONException e) {
            LogUtil.d("parse notification error");
            return;
        }
        try {
            if (StringUtil.isEmpty(extras)) {
                return;
            }
            // wl_data is itself a JSON string inside the extras, so it is parsed again. A missing
            // info object leaves json null, the next call throws into the outer catch, and no
            // screen opens.
            data = new JSONObject(extras).optString("wl_data");
            JSONObject json = new JSONObject(data).optJSONObject("info");
            int type = json.optInt("type");
            int id = json.optInt("id");
            // One bundle serves every case; each case puts in only its own keys.
            Bundle bundle = new Bundle();
            switch (type) {
                // Unknown types open MainActivity. NEW_TASK is added on this route and for types 8
                // and 9, while the other cases use intents from UiUtil.
                default:
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 2:
                case 26:
                    intent = UiUtil.createIntent(context, PayLifeFragment.class);
                    break;
                case 5:
                    // An open GeneralActivity already hosting ChatNewFragment is finished first,
                    // so the new chat page replaces it.
                    if (GeneralActivity.instance != null
                            && GeneralActivity.instance.getFragmentClass() == ChatNewFragment.class) {
                        GeneralActivity.instance.finish();
                    }
                    intent = UiUtil.createIntent(context, ChatNewFragment.class);
                    break;
                // Types 6 and 13 build no intent, so nothing starts.
                case 6:
                case 13:
                    break;
                case 7:
                    bundle.putInt("id", id);
                    // The repair detail also receives the current house id from AppConfig.
                    bundle.putInt("house", AppConfig.getHouseId());
                    intent = UiUtil.createIntentWithArgs(context, RepairDetailFragment.class, bundle);
                    break;
                case 8:
                case 9:
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 10:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context, CommunityDetailFragment.class, bundle);
                    break;
                case 11:
                case 12:
                    // If GeneralActivity.instance is null, nothing opens. If it already shows
                    // NoticeFragment, that page is refreshed in place; otherwise the notice page
                    // is started.
                    if (GeneralActivity.instance != null) {
                        if (GeneralActivity.instance.getFragmentClass() == NoticeFragment.class) {
                            NavigationUtil.refreshPage(context, NoticeFragment.class.getSimpleName());
                        } else {
                            intent = UiUtil.createIntent(context, NoticeFragment.class);
                        }
                    }
                    break;
                // Types 14 and 15 open the same record detail and differ only by type 1 or 2.
                case 14:
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    intent = UiUtil
                            .createIntentWithArgs(context, RecordDetailFragment.class, bundle);
                    break;
                case 15:
                    bundle.putInt("id", id);
                    bundle.putInt("type", 2);
                    intent = UiUtil
                            .createIntentWithArgs(context, RecordDetailFragment.class, bundle);
                    break;
                case 16:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context,
                            AccessEnterDetailFragment.class, bundle);
                    break;
                case 17:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context,
                            AccessThingDetailFragment.class, bundle);
                    break;
                case 18:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context, ReportDetailFragment.class, bundle);
                    break;
                // Order types pass orderNo rather than id.
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    bundle.putString("orderNo", json.optString("orderNo"));
                    intent = UiUtil.createIntentWithArgs(context, OrderDetailFragment3.class, bundle);
                    break;
                // Types 24 and 25 open a web page from the title and url in info; type 25 also
                // puts type 1.
                case 24:
                    bundle.putInt("id", id);
                    bundle.putString("title", json.optString("title"));
                    bundle.putString("url", json.optString("url"));
                    intent = UiUtil.createIntentWithArgs(context, WebFragment.class, bundle);
                    break;
                case 25:
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    bundle.putString("title", json.optString("title"));
                    bundle.putString("url", json.optString("url"));
                    intent = UiUtil.createIntentWithArgs(context, WebFragment.class, bundle);
                    break;
                case 27:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context, EventDetailFragment.class, bundle);
                    break;
                case 29:
                case 30:
                case 31:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context, MaintainDetailFragment.class, bundle);
                    break;
                case 32:
                case 33:
                    bundle.putInt("id", id);
                    intent = UiUtil.createIntentWithArgs(context, DetailFragment.class, bundle);
                    break;
                // Type 34 hands navigation to NavigationUtil and builds no intent.
                case 34:
                    NavigationUtil.openPage(context);
                    break;
            }

            if (intent != null) {
                context.startActivity(intent);
            }

            // Reached for every type once the switch completes, including types that built no
            // intent.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Maps the rom_type code to a channel name. Any code not listed, including 0, stays jpush, and
     * the name is used only in the string built in openNotification.
     */
    private String getPlatformName(byte platform) {
        String platformName = "jpush";
        switch (platform) {
            case 1:
                platformName = "xiaomi";
                break;
            case 2:
                platformName = "huawei";
                break;
            case 3:
                platformName = "meizu";
                break;
            case 8:
                platformName = "fcm";
                break;
            case 4:
                platformName = "oppo";
                break;
            case 5:
                platformName = "vivo";
                break;
            case 6:
                platformName = "asus";
                break;
            default:
                break;
        }
        return platformName;
    }

    @Override
    public int getLayoutId() {
        // Returns 0; onCreate sets a TextView as the content view directly.
        return 0;
    }
}
