/*
 * Hands a Base bean to a listener; ActionReceiver calls it with a broadcast's bean or null.
 */
package app.callback;

import com.privinor.wonderlife.bean.Base;

public interface BaseCallback {

    void onBean(Base base);
}
