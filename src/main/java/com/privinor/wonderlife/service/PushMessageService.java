/*
 * Receives callbacks from the JPush SDK and turns push notifications into app reactions. When a
 * notification arrives, the nested JSON in its extras is parsed and its numeric type either posts
 * an in-app event code or updates the stored authorisation status. When the user taps a
 * notification, the same parse picks a target screen, fills a Bundle with the id or other fields,
 * and starts an Activity from the service context. Alias and tag results go to the
 * PushOperationManager singleton before the base class sees them, and most other callbacks only
 * log or defer to the base class. Any parse or launch exception is caught and printed, so a bad
 * payload is dropped.
 */
package com.privinor.wonderlife.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.fragment.AccessEnterDetailFragment;
import com.privinor.wonderlife.fragment.AccessThingDetailFragment;
import com.privinor.wonderlife.fragment.ChatNewFragment;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;
import com.privinor.wonderlife.fragment.EventDetailFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.PayLifeFragment;
import com.privinor.wonderlife.fragment.RepairDetailFragment;
import com.privinor.wonderlife.fragment.ReportDetailFragment;
import com.privinor.wonderlife.fragment.WebFragment;
import com.privinor.wonderlife.fragment.shop.OrderDetailFragment3;
import com.privinor.wonderlife.fragment.temp.DetailFragment;
import com.privinor.wonderlife.main.MainActivity;

import app.core.AppSettings;
import app.circle.CircleMessageFragment;
import app.feature.ExpressListFragment;
import app.feature.ValuationDetailFragment;
import app.util.Logger;
import app.util.EventPoster;
import app.util.DateUtil;
import app.util.PushOperationManager;
import app.util.NavHelper;
import app.util.AppHelper;

import org.json.JSONObject;

public class PushMessageService extends JPushMessageService {

    private static final String TAG = "PushMessageService";

    public PushMessageService() {
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The shared manager sees the alias result before the base class's own handling runs.
        PushOperationManager.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.error("[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Logger.error("[onConnected] " + b);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.error("[onMessage] " + customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.error("[onNotifyMessageArrived] " + notificationMessage);

        try {
            // There is no blank check here, unlike the tap handler: a null or malformed extras
            // string makes the constructor throw, and the catch below swallows it.
            String notificationExtras = notificationMessage.notificationExtras;
            JSONObject jsonObject1 = new JSONObject(notificationExtras);
            // The "wl_data" value is itself a JSON string, not a nested object, so it needs a
            // second parse before "info" can be read.
            String extra = jsonObject1.optString("wl_data");
            JSONObject jsonObject2 = new JSONObject(extra);
            // If "info" is absent this is null and the next line throws a NullPointerException,
            // which the catch-all handles.
            JSONObject jsonObject3 = jsonObject2.optJSONObject("info");
            int type = jsonObject3.optInt("type");
            int id = jsonObject3.optInt("id");

            // Types not listed here do nothing on arrival; their only effect comes when the
            // notification is opened.
            switch (type) {
                case 5:
                    EventPoster.post(CODE.BADGE);
                    break;
                case 8:
                    // The in-memory field and the "status" preference are written together so they
                    // hold the same value.
                    AppContext.authStatus = 2;
                    AppContext.putIntPref("status", 2);
                    break;
                case 9:
                    AppContext.authStatus = 0;
                    AppContext.putIntPref("status", 0);
                    break;
                case 10:
                    AppContext.count.setFeedUp();
                    break;
                case 24:
                // Both order-related types trigger the same refresh event.
                case 25:
                    EventPoster.post(CODE.ORDER_REFRESH);
                    break;
                case 27:
                    EventPoster.post(CODE.REFRESH);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.error("[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            String notificationExtras = notificationMessage.notificationExtras;
            // Returns before any parsing when there are no extras, so nothing is launched.
            if (DateUtil.isBlank(notificationExtras)) {
                return;
            }

            JSONObject jsonObject1 = new JSONObject(notificationExtras);
            String extra = jsonObject1.optString("wl_data");
            JSONObject jsonObject2 = new JSONObject(extra);
            JSONObject jsonObject3 = jsonObject2.optJSONObject("info");
            int type = jsonObject3.optInt("type");
            int id = jsonObject3.optInt("id");
            // Stays null for types 6, 13 and 34, and for types 11 and 12 when the express list is
            // already showing; only the other cases produce something to start.
            Intent intent = null;
            // Only the cases that build a fragment intent put anything in this Bundle; the rest
            // ignore it.
            Bundle bundle = new Bundle();
            switch (type) {
                case 2:
                    intent = NavHelper.buildCheckedIntent(context, PayLifeFragment.class);
                    break;
                case 5:
                    // If the chat screen is the one in front, it is finished first, so the chat
                    // started below takes its place instead of opening on top of it.
                    GeneralActivity current = GeneralActivity.current;
                    if (current != null && current.getFragmentClass() == ChatNewFragment.class) {
                        current.finish();
                    }
                    intent = NavHelper.buildCheckedIntent(context, ChatNewFragment.class);
                    break;
                case 6:
                // These types deliberately open nothing.
                case 13:
                    break;
                case 7:
                    bundle.putInt("id", id);
                    // The repair detail screen also receives the house code currently held in
                    // AppSettings.
                    bundle.putInt("house", AppSettings.getHouseCode());
                    intent = NavHelper.buildFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;
                case 10:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, CommunityDetailFragment.class, bundle);
                    break;
                case 11:
                case 12:
                    current = GeneralActivity.current;
                    // When the express list is already in front, a broadcast keyed by the
                    // fragment's simple class name is sent instead of starting a second copy.
                    if (current != null && current.getFragmentClass() == ExpressListFragment.class) {
                        AppHelper.sendBroadcast(context, ExpressListFragment.class.getSimpleName());
                    } else {
                        intent = NavHelper.buildCheckedIntent(context, ExpressListFragment.class);
                    }
                    break;
                case 16:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, AccessEnterDetailFragment.class, bundle);
                    break;
                case 17:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, AccessThingDetailFragment.class, bundle);
                    break;
                case 18:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, ReportDetailFragment.class, bundle);
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // Order notifications identify their target by the "orderNo" string, not by
                    // the numeric id.
                    bundle.putString("orderNo", jsonObject3.optString("orderNo"));
                    intent = NavHelper.buildFragmentIntent(context, OrderDetailFragment3.class, bundle);
                    break;
                case 26:
                    intent = NavHelper.buildCheckedIntent(context, PayLifeFragment.class);
                    break;
                case 27:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, EventDetailFragment.class, bundle);
                    break;
                case 29:
                case 30:
                case 31:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, CircleMessageFragment.class, bundle);
                    break;
                case 32:
                case 33:
                    bundle.putInt("id", id);
                    intent = NavHelper.buildFragmentIntent(context, DetailFragment.class, bundle);
                    break;
                case 34:
                    // Type 34 hands off to an external WeChat mini program through AppHelper and
                    // leaves the intent null.
                    AppHelper.openWeChatMiniProgram(context);
                    break;
                case 14:
                    bundle.putInt("id", id);
                    // Types 14 and 15 open the same valuation screen and differ only in this
                    // "type" value, 1 or 2.
                    bundle.putInt("type", 1);
                    intent = NavHelper.buildFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;
                case 15:
                    bundle.putInt("id", id);
                    bundle.putInt("type", 2);
                    intent = NavHelper.buildFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;
                case 24:
                    bundle.putInt("id", id);
                    // The page title and address come straight from the payload; missing fields
                    // become empty strings through optString.
                    bundle.putString("title", jsonObject3.optString("title"));
                    bundle.putString("url", jsonObject3.optString("url"));
                    intent = NavHelper.buildFragmentIntent(context, WebFragment.class, bundle);
                    break;
                case 25:
                    bundle.putInt("id", id);
                    // Type 25 matches type 24 except for this extra "type" flag set to 1.
                    bundle.putInt("type", 1);
                    bundle.putString("title", jsonObject3.optString("title"));
                    bundle.putString("url", jsonObject3.optString("url"));
                    intent = NavHelper.buildFragmentIntent(context, WebFragment.class, bundle);
                    break;
                default:
                    // Unknown types fall back to the main screen. FLAG_ACTIVITY_NEW_TASK is needed
                    // because the context is not an Activity, and Android rejects starting an
                    // activity from such a context without it.
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
            // The single launch point for every case that built an intent.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegister(Context context, String s) {
        Logger.error("[onRegister] " + s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag results follow the same order as alias results: the manager first, then the base
        // class.
        PushOperationManager.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
