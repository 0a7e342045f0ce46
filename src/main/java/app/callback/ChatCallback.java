/*
 * Delivers one Chat object to the registered listener.
 */
package app.callback;

import com.privinor.wonderlife.bean.Chat;

public interface ChatCallback {

    void onChat(Chat chat);
}
