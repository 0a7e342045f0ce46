/*
 * Forwards every message this Handler receives to the MessageListener given at construction; the
 * no-argument Handler constructor binds it to the calling thread's Looper.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

/**
 * handler 代理
 */

public class HandlerDelegate extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private MessageListener listener;

    public HandlerDelegate(MessageListener handlerInterface) {
        listener = handlerInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.handleMessage(msg);
    }
}
