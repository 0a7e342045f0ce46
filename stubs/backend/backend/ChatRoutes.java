/*
 * Part of the backend stand-in: the customer-service chat (a resident's questions and the
 * service's replies, oldest first, paged back by id). Opening the chat (its newest page) reads the
 * service's replies; those not yet read are the home page's chat badge.
 * Live replies go over the chat host's websocket, which the stand-in does not serve.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;

class ChatRoutes {

    static void register(Backend b) {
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
    }

    /** The service's replies (reply_id set) to the user that the user has not read yet. */
    static int unread(Backend b, int uid) {
        return b.select("chats", o -> intOf(o, "uid") == uid && intOf(o, "reply_id") != 0 && intOf(o, "read") == 0).size();
    }

    /** A message from the resident (reply_id 0), type 1 text or 3 picture. */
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
