/*
 * Keeps one websocket chat connection for the current user and turns incoming text frames into
 * Chat objects for a listener. connect() opens the socket on a TaskExecutor thread, while close()
 * can run on the caller's thread, so the socket and both flags are volatile to share state between
 * them. The inner ChatWebSocket forwards every message to the StringCallback built in the
 * constructor, which parses the JSON and calls the OnChatListener. destroy() drops the singleton
 * so the next getInstance call builds a new client with a new listener.
 */
package app.util;

import app.core.TaskExecutor;
import app.callback.StringCallback;
import org.java_websocket.drafts.Draft;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.Chat;

import java.net.URI;

import org.json.JSONObject;

public class ChatClient {

    /**
     * Written by the connect task and read by close(), possibly on different threads.
     */
    private volatile ChatWebSocket socket;
    private static ChatClient instance;
    private volatile boolean connected = false;
    private volatile boolean closed = false;
    private StringCallback listener;

    private ChatClient(final OnChatListener chatListener) {
        listener = new StringCallback() {
            @Override
            public void onString(String msg) {
                try {
                    Logger.error("get=" + msg);
                    JSONObject json = new JSONObject(msg);
                    // Messages whose action is "choose" never reach the listener.
                    if (json.optString("action").equals("choose"))
                        return;
                    int type = json.optInt("type");
                    String content = json.optString("content");
                    // optString yields an empty string when content is absent, so such messages
                    // are dropped too.
                    if (!content.equals("")) {
                        Chat chat = new Chat();
                        // Every received message gets reply id 1.
                        chat.setReply_id(1);
                        chat.setContent(content);
                        chat.setType(type);
                        // Creation time is in seconds, e.g. 1700000000123 ms becomes "1700000000".
                        chat.setCreate_at(String.valueOf(System.currentTimeMillis() / 1000));
                        chatListener.onChatReceived(chat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The listener is used only when the instance is first built; later calls return the existing
     * client and ignore their argument.
     */
    public static ChatClient getInstance(ChatClient.OnChatListener listener) {
        if (instance == null) {
            instance = new ChatClient(listener);
        }
        return instance;
    }

    public void close() {
        try {
            // Set before closing so a connect task still blocked in connectBlocking sees it
            // afterwards.
            closed = true;
            ChatWebSocket s = socket;
            if (s != null) {
                s.close();
                connected = false;
            }
            Logger.error("close");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect() {
        closed = false;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips reconnecting while a connection is already open.
                    if (!connected) {
                        URI uri = new URI("ws://chat.example:9797/websocket/channel_user/" + AppContext.userId);
                        socket = new ChatWebSocket(uri);
                        connected = socket.connectBlocking();
                        // close() ran while the connect was pending, so the socket just opened is
                        // shut again.
                        if (closed) {
                            socket.close();
                            connected = false;
                        }
                        Logger.error("connect=" + connected);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void destroy() {
        Logger.error("destroy");
        // Only clears the singleton; the socket stays open unless close() ran.
        instance = null;
    }


    public class ChatWebSocket extends BaseWebSocketClient {

        public ChatWebSocket(URI serverUri, Draft draft) {
            super(serverUri, draft);
        }

        public ChatWebSocket(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            listener.onString(msg);
        }
    }

    public interface OnChatListener {
        void onChatReceived(Chat chat);
    }

}
