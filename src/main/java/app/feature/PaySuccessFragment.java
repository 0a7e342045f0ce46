/*
 * Shows the payment-success layout. On setup it reports an integral-score change of -9 tied to the
 * "tradeNo" argument, and it posts CODE.MISSION only when the response is judged OK. An empty
 * response does nothing.
 */
package app.feature;

import android.view.View;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;

import app.api.ApiRequests2;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ResponseCallback;

public class PaySuccessFragment extends BaseTitleFragment {
    private int productId;

    @Override
    public void initViews(View rootView) {
        // The default of 0 applies when the arguments carry no "productId".
        productId = arguments.getInt("productId", 0);
        super.initViews(rootView);
        // Fire-and-forget: the screen shows at once, whatever this request's outcome.
        ApiRequests2.addIntegralScore(-9, arguments.getString("tradeNo")).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
            }

            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    EventPoster.post(CODE.MISSION);
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_suc;
    }

    @Override
    public int getTitleResId() {
        return R.string.pay_success;
    }
}
