/*
 * Part of the backend stand-in: the neighbours' circle (posts by zone and type, praise, comments
 * and replies, a user's posts, deleting one's own post, and the messages a post's owner gets; the
 * messages not listed yet are the community tab's badge). Also the older community posts and
 * votes: a post's owner sees its comments and likes when opening it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.strOf;

/**
 * Registers request handlers on a Backend. Each handler is a lambda that reads request parameters,
 * looks up and changes rows in named JSON tables through select, find, insert and table, and
 * answers with ok or fail or, for the feed and vote routes, a bare JSON string. Circle posts are
 * rendered by post, which counts praises and comments and sets hasPraise for the asking uid, while
 * feeds go through community, which adds like and comment counts and the favorited and joined
 * flags. Praises, comments and replies on a circle post call message, which stores a row with
 * status 0 unless the sender is the recipient; unread counts those rows, and listing
 * circle/message with status 0 sets every message of that uid to status 1. circle/praise hands off
 * to praiseFeed when circleId is missing or above 1000, and opening feed_detail as the feed's
 * owner marks its comments and likes seen, which is what unseenOnFeeds counts. Lists come newest
 * first because newestFirst reverses the order select returns.
 */
class CircleRoutes {

    static void register(Backend b) {
        b.route("circle", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int type = r.getInt("type", 0);
            int uid = r.getInt("uid", 0);
            JsonArray rows = newestFirst(b, "circles", o -> intOf(o, "zoneId") == zoneId && (type == 0 || intOf(o, "type") == type));
            JsonObject data = new JsonObject();
            data.add("banner", b.select("circleBanners", o -> intOf(o, "zoneId") == zoneId));
            data.addProperty("messageCorner", unread(b, uid));
            data.add("circle", Backend.listOf(posts(b, page(rows, r.getInt("page", 1), r.getInt("rows", 20)), uid)));
            return ok(data);
        });
        b.route("circle/info", r -> {
            JsonObject circle = circleById(b, r.getInt("circleId", 0));
            if (circle == null) {
                return ok(null);
            }
            JsonObject data = post(b, circle, r.getInt("uid", 0));
            JsonArray comments = b.select("circleComments", o -> intOf(o, "circleId") == intOf(circle, "id"));
            JsonArray list = new JsonArray();
            for (JsonElement c : page(comments, r.getInt("page", 1), r.getInt("rows", 20))) {
                list.add(comment(b, c.getAsJsonObject()));
            }
            JsonObject commentPage = Backend.listOf(list);
            commentPage.addProperty("total", comments.size());
            data.add("commentPage", commentPage);
            return ok(data);
        });
        b.route("circle/launch", r -> {
            JsonObject user = userById(b, r.getInt("uid", 0));
            if (user == null) {
                return fail("请先登录");
            }
            JsonArray imgs = new JsonArray();
            if (r.get("images") != null && !r.get("images").isEmpty()) {
                for (JsonElement img : JsonParser.parseString(r.get("images")).getAsJsonArray()) {
                    imgs.add(img.isJsonObject() ? strOf(img.getAsJsonObject(), "file") : img.getAsString());
                }
            }
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (content.isEmpty() && imgs.size() == 0) {
                return fail("请输入内容或选择图片");
            }
            int type = r.getInt("type", 0);
            if (type < 1 || type > 4) {
                return fail("请选择帖子类型");
            }
            JsonObject circle = new JsonObject();
            circle.addProperty("zoneId", r.getInt("zoneId", intOf(user, "zone_id")));
            circle.addProperty("uid", intOf(user, "id"));
            circle.addProperty("type", type);
            circle.addProperty("content", content);
            circle.add("imgs", imgs);
            circle.addProperty("createTime", now());
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(b.insert("circles", circle), "id"));
            return ok(data);
        });
        b.route("circle/del", r -> {
            JsonObject circle = circleById(b, r.getInt("id", 0));
            if (circle == null) {
                return fail("帖子不存在");
            }
            if (intOf(circle, "uid") != r.getInt("uid", 0)) {
                return fail("只能删除自己的帖子");
            }
            b.table("circles").remove(circle);
            return ok(null);
        });
        registerPraise(b);
        registerComments(b);
        registerUsers(b);
        registerFeeds(b);
        ChatRoutes.register(b);
    }

    private static void registerPraise(Backend b) {
        b.route("circle/praise", r -> {
            if (r.get("circleId") == null || r.getInt("circleId", 0) > 1000) {
                return praiseFeed(b, r);
            }
            int uid = r.getInt("uid", 0);
            JsonObject circle = circleById(b, r.getInt("circleId", 0));
            if (circle == null || userById(b, uid) == null) {
                return fail(circle == null ? "帖子不存在" : "请先登录");
            }
            if (praise(b, intOf(circle, "id"), uid) != null) {
                return fail("已经点过赞了");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("circleId", intOf(circle, "id"));
            praise.addProperty("uid", uid);
            praise.addProperty("createTime", now());
            b.insert("circlePraises", praise);
            message(b, intOf(circle, "uid"), uid, circle, 1, "");
            return ok(null);
        });
        b.route("circle/cancelPraise", r -> {
            JsonObject praise = praise(b, r.getInt("circleId", 0), r.getInt("uid", 0));
            if (praise == null) {
                return fail("还没有点赞");
            }
            b.table("circlePraises").remove(praise);
            return ok(null);
        });
        b.route("circle/praiseUser", r -> {
            JsonArray list = new JsonArray();
            JsonArray praises = newestFirst(b, "circlePraises", o -> intOf(o, "circleId") == r.getInt("circleId", 0));
            for (JsonElement p : page(praises, r.getInt("page", 1), r.getInt("rows", 20))) {
                JsonObject user = userObj(b, intOf(p.getAsJsonObject(), "uid"));
                user.addProperty("createTime", strOf(p.getAsJsonObject(), "createTime"));
                list.add(user);
            }
            return ok(Backend.listOf(list));
        });
    }

    private static void registerComments(Backend b) {
        b.route("circleComment/launch", r -> {
            int uid = r.getInt("uid", 0);
            JsonObject circle = circleById(b, r.getInt("circleId", 0));
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (circle == null) {
                return fail("帖子已删除");
            }
            if (userById(b, uid) == null || content.isEmpty()) {
                return fail(content.isEmpty() ? "内容不能为空" : "请先登录");
            }
            int toUid = r.getInt("toUid", 0);
            JsonObject comment = new JsonObject();
            comment.addProperty("circleId", intOf(circle, "id"));
            comment.addProperty("uid", uid);
            comment.addProperty("toUid", toUid);
            comment.addProperty("content", content);
            comment.addProperty("createTime", now());
            b.insert("circleComments", comment);
            message(b, intOf(circle, "uid"), uid, circle, 0, content);
            if (toUid > 0 && toUid != intOf(circle, "uid")) {
                message(b, toUid, uid, circle, 3, content);
            }
            return ok(null);
        });
        b.route("circle/message", r -> {
            int uid = r.getInt("uid", 0);
            int status = r.getInt("status", 0);
            JsonArray rows = newestFirst(b, "circleMessages", o -> intOf(o, "toUid") == uid && intOf(o, "status") == status);
            JsonArray list = new JsonArray();
            for (JsonElement m : page(rows, r.getInt("page", 1), r.getInt("rows", 20))) {
                JsonObject row = m.getAsJsonObject();
                JsonObject circle = circleById(b, intOf(row, "circleId"));
                if (circle == null) {
                    continue;
                }
                JsonObject from = userObj(b, intOf(row, "fromUid"));
                JsonObject message = new JsonObject();
                message.addProperty("type", intOf(row, "type"));
                message.addProperty("commentContent", strOf(row, "content"));
                message.addProperty("createTime", strOf(row, "createTime"));
                message.addProperty("uname", strOf(from, "name"));
                message.addProperty("uavatar", strOf(from, "avatar"));
                message.add("circle", post(b, circle, uid));
                list.add(message);
            }
            if (status == 0) {
                // What has been shown once moves to the history.
                for (JsonElement m : b.table("circleMessages")) {
                    if (intOf(m.getAsJsonObject(), "toUid") == uid) {
                        m.getAsJsonObject().addProperty("status", 1);
                    }
                }
            }
            return ok(Backend.listOf(list));
        });
    }

    private static void registerUsers(Backend b) {
        b.route("circle/user", r -> {
            JsonObject user = userById(b, r.getInt("uid", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(user, "id"));
            data.addProperty("nick", strOf(user, "nick"));
            data.addProperty("name", strOf(user, "name"));
            data.addProperty("avtar", strOf(user, "avtar"));
            return ok(data);
        });
        b.route("ownCircle", r -> {
            int uid = r.getInt("uid", 0);
            JsonArray rows = newestFirst(b, "circles", o -> intOf(o, "uid") == uid);
            return ok(Backend.listOf(posts(b, page(rows, r.getInt("page", 1), r.getInt("rows", 20)), uid)));
        });
        b.route("replyCircle", r -> {
            int uid = r.getInt("uid", 0);
            List<Integer> ids = new ArrayList<>();
            for (JsonElement c : b.table("circleComments")) {
                if (intOf(c.getAsJsonObject(), "uid") == uid) {
                    ids.add(intOf(c.getAsJsonObject(), "circleId"));
                }
            }
            JsonArray rows = newestFirst(b, "circles", o -> ids.contains(intOf(o, "id")));
            return ok(Backend.listOf(posts(b, page(rows, r.getInt("page", 1), r.getInt("rows", 20)), uid)));
        });
    }

    // ---- the older community posts (feeds) and votes ----
    // Their lists and details answer bare JSON (no code/data), as the old screens read them.
    // Feed ids start at 1001, so that circle/praise, which both kinds of post share, can tell a
    // feed's circleId from a circle post's.

    private static void registerFeeds(Backend b) {
        b.route("publish_list", r -> feedList(b, r, o -> intOf(o, "uid") == r.getInt("uid", 0)));
        b.route("join_list", r -> {
            int uid = r.getInt("uid", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement c : newestFirst(b, "feedComments", o -> intOf(o, "uid") == uid)) {
                JsonObject feed = feedById(b, intOf(c.getAsJsonObject(), "feedId"));
                boolean listed = false;
                for (JsonElement row : rows) {
                    listed |= intOf(row.getAsJsonObject(), "fid") == intOf(c.getAsJsonObject(), "feedId");
                }
                if (feed != null && !listed && (r.getInt("id", 0) <= 0 || intOf(c.getAsJsonObject(), "id") < r.getInt("id", 0))) {
                    JsonObject row = community(b, feed, uid);
                    row.addProperty("id", intOf(c.getAsJsonObject(), "id"));
                    rows.add(row);
                }
            }
            return page(rows, 1, r.getInt("num", 20)).toString();
        });
        b.route("collect_list", r -> feedList(b, r, o -> b.find("feedCollects",
                c -> intOf(c, "feedId") == intOf(o, "id") && intOf(c, "uid") == r.getInt("uid", 0)) != null));
        b.route("ucenter", r -> {
            JsonObject user = userById(b, r.getInt("id", 0));
            JsonObject info = new JsonObject();
            info.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
            info.addProperty("signature", user == null ? "" : strOf(user, "signature"));
            info.addProperty("nick", user == null ? "" : strOf(user, "nick"));
            JsonObject data = new JsonObject();
            data.add("info", info);
            JsonArray feed = new JsonArray();
            for (JsonElement f : newestFirst(b, "feeds", o -> intOf(o, "uid") == r.getInt("id", 0))) {
                feed.add(community(b, f.getAsJsonObject(), r.getInt("uid", 0)));
            }
            data.add("feed", feed);
            return data.toString();
        });
        b.route("feed_detail", r -> {
            JsonObject feed = feedById(b, r.getInt("id", 0));
            if (feed == null) {
                return "[]";
            }
            feed.addProperty("pv", intOf(feed, "pv") + 1);
            if (intOf(feed, "uid") == r.getInt("uid", 0)) {
                // The owner now sees the post's comments and likes.
                for (String table : new String[]{"feedComments", "feedFavorites"}) {
                    for (JsonElement row : b.table(table)) {
                        if (intOf(row.getAsJsonObject(), "feedId") == intOf(feed, "id")) {
                            row.getAsJsonObject().addProperty("seen", 1);
                        }
                    }
                }
            }
            JsonObject data = community(b, feed, r.getInt("uid", 0));
            JsonArray favorite = favorites(b, intOf(feed, "id"));
            data.add("favorite", favorite);
            data.addProperty("fav_num", favorite.size());
            JsonArray comments = new JsonArray();
            for (JsonElement c : b.select("feedComments", o -> intOf(o, "feedId") == intOf(feed, "id"))) {
                JsonObject row = feedUser(b, intOf(c.getAsJsonObject(), "uid"), strOf(c.getAsJsonObject(), "create_at"));
                row.addProperty("content", strOf(c.getAsJsonObject(), "content"));
                row.addProperty("to_uid", intOf(c.getAsJsonObject(), "to_uid"));
                row.addProperty("name", strOf(c.getAsJsonObject(), "name"));
                comments.add(row);
            }
            data.add("comment", comments);
            JsonObject vote = b.find("votes", o -> intOf(o, "id") == intOf(feed, "refer_id"));
            if (intOf(feed, "type") == 5 && vote != null) {
                data.addProperty("vote_num", b.select("voteRecords", o -> intOf(o, "voteId") == intOf(vote, "id")).size());
            }
            return data.toString();
        });
        b.route("favorite_list", r -> favorites(b, r.getInt("id", 0)).toString());
        b.route("feed_collect", r -> {
            int uid = r.getInt("uid", 0);
            JsonObject feed = feedById(b, r.getInt("id", 0));
            if (feed == null || userById(b, uid) == null) {
                return fail(feed == null ? "内容不存在" : "请先登录");
            }
            if (b.find("feedCollects", o -> intOf(o, "feedId") == intOf(feed, "id") && intOf(o, "uid") == uid) == null) {
                JsonObject collect = new JsonObject();
                collect.addProperty("feedId", intOf(feed, "id"));
                collect.addProperty("uid", uid);
                b.insert("feedCollects", collect);
            }
            return ok(null);
        });
        b.route("vote_detail", r -> {
            JsonObject vote = b.find("votes", o -> intOf(o, "id") == r.getInt("id", 0));
            if (vote == null) {
                return "[]";
            }
            JsonArray records = b.select("voteRecords", o -> intOf(o, "voteId") == intOf(vote, "id"));
            JsonObject mine = b.find("voteRecords", o -> intOf(o, "voteId") == intOf(vote, "id") && intOf(o, "uid") == r.getInt("uid", 0));
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(vote, "id"));
            data.addProperty("title", strOf(vote, "title"));
            data.addProperty("vote_num", records.size());
            data.addProperty("voted", mine == null ? 0 : 1);
            JsonArray items = new JsonArray();
            for (JsonElement i : vote.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                int num = 0;
                for (JsonElement rec : records) {
                    num += intOf(rec.getAsJsonObject(), "item") == intOf(item, "id") ? 1 : 0;
                }
                item.addProperty("num", num);
                item.addProperty("percentage", records.size() == 0 ? "0%" : Math.round(100.0 * num / records.size()) + "%");
                item.addProperty("voted", mine != null && intOf(mine, "item") == intOf(item, "id") ? 1 : 0);
                items.add(item);
            }
            data.add("items", items);
            return data.toString();
        });
        b.route("vote_submit", r -> {
            int uid = r.getInt("uid", 0);
            JsonObject vote = b.find("votes", o -> intOf(o, "id") == r.getInt("id", 0));
            if (vote == null || userById(b, uid) == null) {
                return fail(vote == null ? "投票不存在" : "请先登录");
            }
            boolean known = false;
            for (JsonElement i : vote.getAsJsonArray("items")) {
                known |= intOf(i.getAsJsonObject(), "id") == r.getInt("item", 0);
            }
            if (!known || b.find("voteRecords", o -> intOf(o, "voteId") == intOf(vote, "id") && intOf(o, "uid") == uid) != null) {
                return fail(known ? "您已投过票" : "请选择一项");
            }
            JsonObject record = new JsonObject();
            record.addProperty("voteId", intOf(vote, "id"));
            record.addProperty("uid", uid);
            record.addProperty("item", r.getInt("item", 0));
            JsonObject answer = new JsonObject();
            answer.addProperty("insert_id", intOf(b.insert("voteRecords", record), "id"));
            return answer.toString();
        });
    }

    /** Like (type 1, or a circleId of a feed) or comment/reply (type 2) on an old community post. */
    static String praiseFeed(Backend b, Backend.Request r) {
        int uid = r.getInt("uid", 0);
        JsonObject feed = feedById(b, r.getInt("id", r.getInt("circleId", 0)));
        if (feed == null || userById(b, uid) == null) {
            return fail(feed == null ? "内容不存在" : "请先登录");
        }
        if (r.getInt("type", 1) == 2) {
            if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("feedId", intOf(feed, "id"));
            comment.addProperty("uid", uid);
            comment.addProperty("to_uid", r.getInt("to_uid", 0));
            comment.addProperty("name", r.get("name") == null ? "" : r.get("name"));
            comment.addProperty("content", r.get("content").trim());
            comment.addProperty("create_at", now());
            b.insert("feedComments", comment);
            return ok(null);
        }
        if (b.find("feedFavorites", o -> intOf(o, "feedId") == intOf(feed, "id") && intOf(o, "uid") == uid) != null) {
            return fail("已经点过赞了");
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("feedId", intOf(feed, "id"));
        favorite.addProperty("uid", uid);
        favorite.addProperty("create_at", now());
        b.insert("feedFavorites", favorite);
        return ok(null);
    }

    private static JsonObject feedById(Backend b, int id) {
        return b.find("feeds", o -> intOf(o, "id") == id);
    }

    /** A user's posts (or those a filter picks), newest first, 20 at a time below the cursor id. */
    private static String feedList(Backend b, Backend.Request r, Predicate<JsonObject> filter) {
        int cursor = r.getInt("id", 0);
        JsonArray rows = new JsonArray();
        for (JsonElement f : newestFirst(b, "feeds", o -> filter.test(o) && (cursor <= 0 || intOf(o, "id") < cursor))) {
            rows.add(community(b, f.getAsJsonObject(), r.getInt("uid", 0)));
        }
        return page(rows, 1, r.getInt("num", 20)).toString();
    }

    /** A feed as the app's Community, seen by uid (favorited, joined). */
    private static JsonObject community(Backend b, JsonObject feed, int uid) {
        int id = intOf(feed, "id");
        JsonObject row = feed.deepCopy();
        JsonObject user = userById(b, intOf(feed, "uid"));
        row.addProperty("fid", id);
        row.addProperty("nick", user == null ? strOf(feed, "nick") : strOf(user, "nick"));
        row.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
        row.addProperty("favorite", b.select("feedFavorites", o -> intOf(o, "feedId") == id).size());
        row.addProperty("favorited", b.find("feedFavorites", o -> intOf(o, "feedId") == id && intOf(o, "uid") == uid) == null ? 0 : 1);
        row.addProperty("num", b.select("feedComments", o -> intOf(o, "feedId") == id).size());
        row.addProperty("joined", b.find("feedComments", o -> intOf(o, "feedId") == id && intOf(o, "uid") == uid) == null ? 0 : 1);
        return row;
    }

    /** Who liked a feed, newest first, as the app's Comment rows. */
    private static JsonArray favorites(Backend b, int feedId) {
        JsonArray list = new JsonArray();
        for (JsonElement f : newestFirst(b, "feedFavorites", o -> intOf(o, "feedId") == feedId)) {
            list.add(feedUser(b, intOf(f.getAsJsonObject(), "uid"), strOf(f.getAsJsonObject(), "create_at")));
        }
        return list;
    }

    private static JsonObject feedUser(Backend b, int uid, String createAt) {
        JsonObject user = userById(b, uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("nick", user == null ? "" : strOf(user, "nick"));
        row.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
        row.addProperty("signature", user == null ? "" : strOf(user, "signature"));
        row.addProperty("create_at", createAt);
        return row;
    }

    // ---- helpers ----

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static JsonObject userById(Backend b, int id) {
        return b.find("users", o -> intOf(o, "id") == id);
    }

    /** A user as the app's UserObj: id, avatar and the nick (or the name). */
    static JsonObject userObj(Backend b, int id) {
        JsonObject user = userById(b, id);
        JsonObject obj = new JsonObject();
        obj.addProperty("id", id);
        obj.addProperty("avatar", user == null ? "" : strOf(user, "avtar"));
        String nick = user == null ? "" : strOf(user, "nick");
        obj.addProperty("name", nick.isEmpty() && user != null ? strOf(user, "name") : nick);
        return obj;
    }

    static JsonArray newestFirst(Backend b, String table, Predicate<JsonObject> filter) {
        JsonArray rows = b.select(table, filter);
        JsonArray sorted = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }

    private static JsonObject circleById(Backend b, int id) {
        return b.find("circles", o -> intOf(o, "id") == id);
    }

    private static JsonObject praise(Backend b, int circleId, int uid) {
        return b.find("circlePraises", o -> intOf(o, "circleId") == circleId && intOf(o, "uid") == uid);
    }

    private static JsonArray posts(Backend b, JsonArray rows, int uid) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(post(b, row.getAsJsonObject(), uid));
        }
        return list;
    }

    /** A post as the app's Circle, seen by uid (hasPraise). */
    private static JsonObject post(Backend b, JsonObject circle, int uid) {
        int id = intOf(circle, "id");
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.add("publishUser", userObj(b, intOf(circle, "uid")));
        post.addProperty("content", strOf(circle, "content"));
        post.addProperty("createTime", strOf(circle, "createTime"));
        post.add("imgs", circle.has("imgs") ? circle.get("imgs").deepCopy() : new JsonArray());
        post.addProperty("type", intOf(circle, "type"));
        JsonArray praiseUser = new JsonArray();
        for (JsonElement p : newestFirst(b, "circlePraises", o -> intOf(o, "circleId") == id)) {
            praiseUser.add(userObj(b, intOf(p.getAsJsonObject(), "uid")));
        }
        post.addProperty("praiseNum", praiseUser.size());
        post.add("praiseUser", praiseUser);
        post.addProperty("commentNum", b.select("circleComments", o -> intOf(o, "circleId") == id).size());
        post.addProperty("hasPraise", praise(b, id, uid) != null);
        return post;
    }

    private static JsonObject comment(Backend b, JsonObject row) {
        JsonObject from = userObj(b, intOf(row, "uid"));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", intOf(row, "id"));
        comment.addProperty("uid", intOf(row, "uid"));
        comment.addProperty("uname", strOf(from, "name"));
        comment.addProperty("uavatar", strOf(from, "avatar"));
        comment.addProperty("toUid", intOf(row, "toUid"));
        comment.addProperty("toUname", intOf(row, "toUid") > 0 ? strOf(userObj(b, intOf(row, "toUid")), "name") : "");
        comment.addProperty("content", strOf(row, "content"));
        comment.addProperty("createTime", strOf(row, "createTime"));
        return comment;
    }

    /** Tells a post's owner (or the one replied to) about a praise (1), comment (0) or reply (3). */
    private static void message(Backend b, int toUid, int fromUid, JsonObject circle, int type, String content) {
        if (toUid == fromUid) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("toUid", toUid);
        message.addProperty("fromUid", fromUid);
        message.addProperty("circleId", intOf(circle, "id"));
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("status", 0);
        message.addProperty("createTime", now());
        b.insert("circleMessages", message);
    }

    /** The user's circle messages not listed yet: the community tab's badge (messageCorner). */
    static int unread(Backend b, int uid) {
        return b.select("circleMessages", o -> intOf(o, "toUid") == uid && intOf(o, "status") == 0).size();
    }

    /** Others' comments and likes on the user's community posts that the user has not opened since. */
    static int unseenOnFeeds(Backend b, int uid) {
        int unseen = 0;
        for (String table : new String[]{"feedComments", "feedFavorites"}) {
            unseen += b.select(table, o -> {
                JsonObject feed = feedById(b, intOf(o, "feedId"));
                return feed != null && intOf(feed, "uid") == uid && intOf(o, "uid") != uid && intOf(o, "seen") == 0;
            }).size();
        }
        return unseen;
    }
}
