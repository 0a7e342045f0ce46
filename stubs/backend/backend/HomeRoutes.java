/*
 * Part of the backend stand-in: the launch ad, the home page (banners, notices, badge counts),
 * notice page views and notice comments. The badge counts are worked out from the tables at each
 * request (see count).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.page;

class HomeRoutes {

    static void register(Backend b) {
        b.route("guanggao/index", r -> {
            JsonObject ad = b.find("ads", o -> intOf(o, "zoneId") == r.getInt("zoneId", 0));
            return ok(ad == null ? null : ad.deepCopy());
        });
        b.route("indexNewV2", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonObject data = new JsonObject();
            JsonObject user = b.find("users", o -> intOf(o, "id") == r.getInt("uid", 0));
            data.add("count", user == null ? new JsonObject() : count(b, user));
            if ("count".equals(r.get("include"))) {
                data.addProperty("messageCorner", user == null ? 0 : CircleRoutes.unread(b, intOf(user, "id")));
            } else {
                data.add("banner", b.select("banners", o -> intOf(o, "zoneId") == zoneId));
                data.add("notice", page(notices(b, zoneId), 1, r.getInt("rows", 20)));
            }
            return ok(data);
        });
        b.route("notification", r -> ok(Backend.listOf(
                page(notices(b, r.getInt("zoneId", 0)), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("pv", r -> {
            JsonObject notice = b.find("notices", o -> intOf(o, "id") == r.getInt("id", 0));
            if (notice == null) {
                return Backend.fail("没有该内容");
            }
            notice.addProperty("pv", intOf(notice, "pv") + 1);
            JsonObject data = new JsonObject();
            data.addProperty("pv", intOf(notice, "pv"));
            data.addProperty("commentNum", comments(b, r).size());
            return ok(data);
        });
        b.route("unity/commentList", r -> ok(Backend.listOf(page(comments(b, r), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("unity/comment", r -> {
            if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                return Backend.fail("评论内容不能为空");
            }
            JsonObject user = b.find("users", o -> intOf(o, "id") == r.getInt("uid", 0));
            JsonObject comment = new JsonObject();
            comment.addProperty("type", r.getInt("type", 0));
            comment.addProperty("fid", r.getInt("fid", 0));
            comment.addProperty("replyId", r.getInt("replyId", 0));
            JsonObject replied = b.find("comments", o -> intOf(o, "id") == r.getInt("replyId", 0));
            comment.addProperty("replyName", replied == null ? "" : Backend.strOf(replied, "name"));
            comment.addProperty("uid", r.getInt("uid", 0));
            comment.addProperty("name", user == null ? "" : Backend.strOf(user, "nick"));
            comment.addProperty("avatar", user == null ? "" : Backend.strOf(user, "avtar"));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            b.insert("comments", comment);
            return ok(null);
        });
    }

    /**
     * The user's counts as the app's Count reads them: the service's chat replies not read (chat),
     * the house's unpaid bills by kind (bills property, water, temp), the house's parcels not
     * signed for (express), others' comments and likes on the user's community posts not seen
     * (feed), the user's community posts (about_me, "我的帖子") and favourites (collect), the
     * zone's community posts (feed_max) and the user's shop orders awaiting payment (shopUnPayNum).
     */
    static JsonObject count(Backend b, JsonObject user) {
        int uid = intOf(user, "id");
        int zoneId = intOf(user, "zone_id");
        int houseCode = intOf(user, "house_code");
        JsonObject count = new JsonObject();
        count.addProperty("chat", ChatRoutes.unread(b, uid));
        count.addProperty("bills", BillRoutes.unpaid(b, zoneId, houseCode, 1));
        count.addProperty("water", BillRoutes.unpaid(b, zoneId, houseCode, 3));
        count.addProperty("temp", BillRoutes.unpaid(b, zoneId, houseCode, 5));
        count.addProperty("express", ResidentRoutes.unsigned(b, zoneId, houseCode));
        count.addProperty("feed", CircleRoutes.unseenOnFeeds(b, uid));
        count.addProperty("about_me", b.select("feeds", o -> intOf(o, "uid") == uid).size());
        count.addProperty("collect", b.select("feedCollects", o -> intOf(o, "uid") == uid).size());
        count.addProperty("feed_max", b.select("feeds", o -> intOf(o, "zoneId") == zoneId).size());
        count.addProperty("shopUnPayNum", b.select("shopOrders", o -> intOf(o, "userId") == uid && intOf(o, "status") == 0).size());
        return count;
    }

    /** The zone's notices, newest (highest id) first. */
    static JsonArray notices(Backend b, int zoneId) {
        return BillRoutes.newestFirst(b.select("notices", o -> intOf(o, "zoneId") == zoneId));
    }

    /** Comments on one notice (type, fid), newest first. */
    static JsonArray comments(Backend b, Backend.Request r) {
        int type = r.getInt("type", 0);
        int fid = r.getInt("fid", r.getInt("id", 0));
        JsonArray rows = b.select("comments", o -> intOf(o, "fid") == fid && (type == 0 || intOf(o, "type") == type));
        JsonArray sorted = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }
}
