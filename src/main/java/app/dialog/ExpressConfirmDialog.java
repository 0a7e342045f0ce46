/*
 * Confirmation step for a parcel delivery choice. show builds a confirm/cancel dialog, and send
 * runs only from its confirm listener, so cancelling sends nothing. send gathers the user's house,
 * zone and uid together with the caller's ids and type, and sends them to the action path. The
 * reply is parsed as JSON and its message is toasted. The optional callback is then told whether
 * the request succeeded or failed.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.privinor.wonderlife.AppContext;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.core.AppSettings;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the user to confirm the answer to a parcel arrival: "athome" (the courier brings the
 * parcels to the door) or "stayhere" (they stay at the service centre). On confirm the answer is
 * posted to the path of the same name with the arrived parcel ids ("12,7,30"), the answer's type
 * code and the same house, zone and uid as a signing. The reply is read like the signing's:
 * errcode 0 is success, and its message is shown either way.
 */
public class ExpressConfirmDialog {

    /**
     * Told the outcome once the answer has been sent.
     */
    public interface ConfirmCallback {
        void onSuccess(String message);

        void onFailure();
    }

    private final Activity activity;
    private final String action;
    private final String ids;
    private final int type;
    private final ConfirmCallback callback;

    public ExpressConfirmDialog(Activity activity, String action, String ids, int type, ConfirmCallback callback) {
        this.activity = activity;
        this.action = action;
        this.ids = ids;
        this.type = type;
        this.callback = callback;
    }

    public void show() {
        // Any action other than "athome" gets the storage wording, so the action string picks both
        // the prompt and the request path.
        String message = "athome".equals(action) ? "确认让快递员送件上门？" : "确认将快递暂存在服务中心？";
        DialogHelper.createConfirmCancelDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                send();
            }
        }, null).show();
    }

    private void send() {
        // Each value goes in under its own key; ids is passed exactly as the caller built it, e.g.
        // "12,7,30".
        HashMap<String, String> map = new HashMap<>();
        ParamUtil.putInt(map, "house", AppSettings.getHouseCode());
        ParamUtil.putInt(map, "zone", AppContext.zoneId);
        ParamUtil.putInt(map, "uid", AppContext.userId);
        ParamUtil.putString(map, "ids", ids);
        ParamUtil.putInt(map, "type", type);
        ApiRequests2.getFromUrl(action, map).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                BaseApplication.showToast("提交失败，请稍后再试");
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Only an errcode of exactly 0 is success. A missing errcode defaults to -1,
                    // and a reply that is not JSON lands in the catch; both fall through to
                    // onFailure. For example, {"errcode":3,"message":"…"} toasts its message and
                    // then fails.
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    BaseApplication.showToast(message);
                    if (object.optInt("errcode", -1) == 0) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                        // Returning here keeps the success path from also reaching the onFailure
                        // call below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
