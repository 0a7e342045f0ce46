/*
 * Applies the server's answer to a one-step cart decrease sent by ProductCountListener.onDecrease,
 * reading the product, adapter, count widget and row holder from that listener and changing the
 * product only after the reply is OK.
 */
package app.adapter;

import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ProductDeliveryTitle;

import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;

public class CountDecreaseCallback extends ErrorLayoutCallback {
    public final ProductCountListener listener;
    public final int newNum;

    public CountDecreaseCallback(final ProductCountListener listener,
                                 final int newNum) {
        this.listener = listener;
        this.newNum = newNum;
    }

    @Override
    public void onEmptyResponse() {
        // An empty reply changes nothing on the product, so the widget is reset to the amount
        // still stored there.
        listener.countView.setShoppingCount(listener.product.getAmount());
    }

    @Override
    public void onSuccess(String responseString) {
        if (AppUtils.isResponseOk(responseString)) {
            if (listener.product.isSelected()) {
                ProductDeliveryTitle title = listener.adapter.findDeliveryTitle
                        (listener.helper.getAdapterPosition());
                // Only a selected product counts toward its section total, so a total of 30 with a
                // price of 5 drops to 25 before the new amount is stored and the list redrawn.
                title.setNowMoney(title.getNowMoney() - listener.product.getPrice());
            }
            listener.product.setAmount(newNum);
            EventPoster.postWithData(CODE.CART_CHANGE, listener.product);
            listener.adapter.notifyDataSetChanged();
        }
    }
}
