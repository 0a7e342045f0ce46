// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no Maven registry serves.
// Payment is billing, so this stand-in never pays: payV2 always answers resultStatus "6001"
// (not paid), unless a test has called setResultStatusForTest. The last order string is kept
// so a test can read what would have been sent.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Runs one Alipay payment (call it off the main thread). */
public class PayTask {

    /** The answer when no test has set one: the payment did not happen. */
    public static final String NOT_PAID = "6001";

    private static volatile String resultStatus = NOT_PAID;
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Result map with "resultStatus", "result" and "memo"; "9000" alone means paid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Neither the Activity nor isShowPayLoading is used here; the Alipay SDK shows its payment
        // screen over that Activity, and a loading view when the flag is true.
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "no payment was made");
        return result;
    }

    /** For tests only: the resultStatus later payments answer (null restores "not paid"). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status != null ? status : NOT_PAID;
    }

    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
