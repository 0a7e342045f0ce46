/*
 * Part of the backend stand-in: the customer-service chat (a resident's questions and the
 * service's replies, oldest first, paged back by id) and the chat host's websocket
 * (ws://chat.example:9797/websocket/channel_user/<uid>), served on loopback port 9797; Backend
 * points the chat host's name at loopback. A reply of the property's service desk (chat/reply,
 * which only a run or test sends, as the desk would) is kept in the user's history and pushed at
 * once to the user's open socket. Opening the chat (its newest page) reads the service's replies,
 * and a reply that reaches the open chat is read there; those not yet read are the home page's
 * chat badge.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;

class ChatRoutes {

    /** The chat host, as the app's ChatClient names it. */
    static final String CHAT_HOST = "chat.example";

    static void register(Backend b) {
        ChatSocket socket = new ChatSocket(b);
        socket.setReuseAddr(true);
        socket.start();
        b.route("userChat", r -> {
            int uid = r.getInt("uid", 0);
            int before = r.getInt("id", 0);
            JsonArray rows = b.select("chats", o -> intOf(o, "uid") == uid && (before <= 0 || intOf(o, "id") < before));
            JsonArray page = new JsonArray();
            for (int i = Math.max(rows.size() - r.getInt("num", 20), 0); i < rows.size(); i++) {
                JsonObject chat = rows.get(i).getAsJsonObject();
                chat.remove("uid");
                chat.remove("read");
                page.add(chat);
            }
            if (before <= 0) {
                for (JsonElement chat : b.table("chats")) {
                    if (intOf(chat.getAsJsonObject(), "uid") == uid) {
                        chat.getAsJsonObject().addProperty("read", 1);
                    }
                }
            }
            return ok(page);
        });
        b.route("chat/question", r -> {
            int uid = r.getInt("uid", 0);
            String content = r.get("content") == null ? "" : r.get("content");
            String img = r.get("img") == null ? "" : r.get("img");
            if (CircleRoutes.userById(b, uid) == null) {
                return fail("请先登录");
            }
            if (content.isEmpty() && img.isEmpty()) {
                return fail("内容不能为空");
            }
            // A picture and any text sent with it are kept as two messages, as the app shows them.
            if (!img.isEmpty()) {
                b.insert("chats", chat(uid, 3, img));
            }
            if (!content.isEmpty()) {
                b.insert("chats", chat(uid, 1, content));
            }
            return ok(null);
        });
        // The service desk's reply to a user: it answers the user's latest message and reaches
        // the user's open chat as the row the history lists.
        b.route("chat/reply", r -> {
            int uid = r.getInt("uid", 0);
            String content = r.get("content") == null ? "" : r.get("content");
            JsonArray asked = b.select("chats", o -> intOf(o, "uid") == uid && intOf(o, "reply_id") == 0);
            if (asked.size() == 0) {
                return fail("没有要回复的消息");
            }
            if (content.isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject reply = chat(uid, 1, content);
            reply.addProperty("reply_id", intOf(asked.get(asked.size() - 1).getAsJsonObject(), "id"));
            JsonObject row = b.insert("chats", reply).deepCopy();
            row.remove("uid");
            if (socket.push(uid, row.toString())) {
                reply.addProperty("read", 1);
            }
            return ok(null);
        });
    }

    /** The chat host's websocket: each user's open socket, by the uid in its path. */
    private static class ChatSocket extends WebSocketServer {

        private static final Pattern PATH = Pattern.compile("/websocket/channel_user/(\\d+)");

        private final Backend backend;
        private final Map<Integer, WebSocket> open = new ConcurrentHashMap<>();

        ChatSocket(Backend backend) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9797));
            this.backend = backend;
        }

        /** Sends the message to the user's open socket; false when the user has none open. */
        boolean push(int uid, String message) {
            WebSocket conn = open.get(uid);
            if (conn != null && conn.isOpen()) {
                conn.send(message);
                return true;
            }
            return false;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Matcher path = PATH.matcher(conn.getResourceDescriptor());
            if (!path.matches()) {
                conn.close(CloseFrame.POLICY_VALIDATION, "unknown path");
                return;
            }
            int uid = Integer.parseInt(path.group(1));
            conn.setAttachment(uid);
            open.put(uid, conn);
            synchronized (backend) {
                backend.log.add(CHAT_HOST + conn.getResourceDescriptor());
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Integer uid = conn.getAttachment();
            if (uid != null) {
                open.remove(uid, conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }

    /** The service's replies (reply_id set) to the user that the user has not read yet. */
    static int unread(Backend b, int uid) {
        return b.select("chats", o -> intOf(o, "uid") == uid && intOf(o, "reply_id") != 0 && intOf(o, "read") == 0).size();
    }

    /** A message from the resident (reply_id 0, which a desk's reply sets), type 1 text or 3 picture. */
    private static JsonObject chat(int uid, int type, String content) {
        JsonObject chat = new JsonObject();
        chat.addProperty("uid", uid);
        chat.addProperty("type", type);
        chat.addProperty("content", content);
        chat.addProperty("reply_id", 0);
        chat.addProperty("status", 1);
        chat.addProperty("create_at", CircleRoutes.now());
        return chat;
    }
}
