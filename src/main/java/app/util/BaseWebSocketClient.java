/*
 * Extends the Java-WebSocket client and implements its four abstract callbacks with logging only.
 * Connecting, sending and closing stay the library's own, so a subclass adds behaviour only by
 * overriding these callbacks.
 */
package app.util;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket client base for ChatClient: a WebSocketClient whose callbacks only log, so a
 * subclass overrides just the ones it needs (ChatWebSocket overrides onMessage).
 */
public class BaseWebSocketClient extends WebSocketClient {

    /**
     * The draft fixes the protocol variant used for the handshake; the one-argument constructor
     * leaves that choice to the library's default.
     */
    public BaseWebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public BaseWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Logger.debug("websocket open " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Logger.debug("websocket message " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.debug("websocket closed " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Logger.error("websocket error " + ex);
    }
}
