/*
 * pay starts a worker thread that calls buildOrderInfo and then the Alipay SDK. buildOrderInfo
 * fills a key-sorted parameter map and joins it twice: once raw, which sign signs, and once
 * URL-encoded, which is what gets sent. The Alipay result map, or null, is handed to the handler
 * as the message object. The helper keeps no state beyond the activity and handler it was built
 * with, so one instance can pay several fees.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.privinor.wonderlife.bean.FeeEntity;

import app.util.Logger;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pays one server-issued order (FeeEntity.Fee) with Alipay: builds and signs the app-pay order
 * string from the fee's appId, tradeNo, title, totalMoney, payBackUrl, signType and secretKey,
 * runs PayTask off the main thread, and reports to the handler: message 100 when Alipay answers
 * "9000" (paid), 101 otherwise (including when the order cannot be built).
 */
public class AlipayHelper {

    /**
     * The message's obj carries the SDK result map with either code, and is null when building the
     * order or the payment call threw.
     */
    public static final int PAY_SUCCESS = 100;
    public static final int PAY_FAILED = 101;

    private final Activity activity;
    private final Handler handler;

    public AlipayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Returns at once and the outcome arrives later through the handler; payV2 blocks until the
     * Alipay flow ends, so it runs on this new thread instead of the caller's.
     */
    public void pay(final FeeEntity.Fee fee) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when buildOrderInfo or payV2 throws, and that case falls through to
                // PAY_FAILED below.
                Map<String, String> result = null;
                try {
                    String orderInfo = buildOrderInfo(fee);
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (Exception e) {
                    Logger.error("alipay order failed: " + e);
                }
                // A result with resultStatus "9000" gives what 100; any other status, a missing
                // key or a null result gives what 101.
                boolean paid = result != null && "9000".equals(result.get("resultStatus"));
                Message msg = handler.obtainMessage(paid ? PAY_SUCCESS : PAY_FAILED, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String buildOrderInfo(FeeEntity.Fee fee) throws Exception {
        // A null sign type, or any value other than "RSA" in any letter case, selects RSA2: "rsa"
        // gives RSA with SHA1, while "RSA2" or null gives RSA2 with SHA256.
        boolean rsa2 = fee.getSignType() == null || !fee.getSignType().equalsIgnoreCase("RSA");
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", fee.getTradeNo());
        // Locale.US keeps the decimal separator a dot on every device, and %.2f rounds to two
        // places, so 12.5 becomes "12.50".
        biz.put("total_amount", String.format(Locale.US, "%.2f", fee.getTotalMoney()));
        biz.put("subject", fee.getTitle());
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("timeout_express", "30m");

        // The TreeMap yields its keys in ascending order, and the signed string is built in
        // exactly that order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", fee.getAppId());
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        // Without a non-empty payBackUrl, notify_url is left out of both the signed string and the
        // sent string.
        if (fee.getPayBackUrl() != null && !fee.getPayBackUrl().isEmpty()) {
            params.put("notify_url", fee.getPayBackUrl());
        }

        // Both strings are built in the same loop and share the same key order; content keeps the
        // raw values for signing, and encoded URL-encodes each value for sending.
        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
                encoded.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // The signature covers the unencoded content. It is URL-encoded itself because Base64 text
        // can contain '+', '/' and '='.
        String sign = sign(content.toString(), fee.getSecretKey(), rsa2);
        return encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8");
    }

    /**
     * Expects privateKey to be Base64 text of a PKCS#8 RSA private key; a malformed key throws
     * here, and pay reports that as PAY_FAILED.
     */
    private static String sign(String content, String privateKey, boolean rsa2) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
        Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64Util.encode(signature.sign());
    }
}
