/*
 * Part of the backend stand-in: the property services. Visitor and goods-release passes and their
 * history, the door devices and their visitor codes, repairs, praise and complaints, supervision
 * reports, incident reports, their ratings, the cleaning credit and the zone's phone numbers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.strOf;

class ServiceRoutes {

    static void register(Backend b) {
        accessRoutes(b);
        doorRoutes(b);
        repairRoutes(b);
        valuationRoutes(b);
        reportRoutes(b);
        eventRoutes(b);
        // The zone's cleaning credit of a house, in yuan.
        b.route("OaTempJf/getJf", r -> {
            JsonObject credit = b.find("cleaningCredits", o -> intOf(o, "zoneId") == r.getInt("zoneId", 0)
                    && intOf(o, "houseCode") == r.getInt("houseCode", 0));
            if (user(b, r.getInt("uid", 0)) == null) {
                return fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("jf", credit == null ? "0" : strOf(credit, "jf"));
            return ok(data);
        });
        // The zone's useful phone numbers, as a bare list.
        b.route("zone_help", r -> b.select("zonePhones", o -> intOf(o, "zoneId") == r.getInt("zone_id", 0)).toString());
    }

    // ---- visitor and goods-release passes (table "accesses", type 0 visitor, 1 goods) ----

    private static void accessRoutes(Backend b) {
        b.route("user_create_access", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            String time = String.valueOf(r.get("time"));
            if (user == null) {
                return fail("请先登录");
            }
            if (blank(r.get("leader")) || r.getInt("num", 0) < 1 || r.getInt("car", -1) < 0 || !time.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return fail("信息有误");
            }
            if (time.compareTo(today("yyyy-MM-dd")) < 0) {
                return fail("到访日期已过");
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", 0);
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zone_id", r.getInt("zone_id", 0));
            row.addProperty("house_code", r.getInt("code", 0));
            row.addProperty("leader", r.get("leader"));
            row.addProperty("content", "访客：" + r.get("leader"));
            row.addProperty("num", r.getInt("num", 1));
            row.addProperty("car", String.valueOf(r.getInt("car", 0)));
            row.addProperty("access_time", time);
            row.addProperty("state", 1);
            b.insert("accesses", row);
            row.addProperty("code", passCode(intOf(row, "id")));
            // The app reads the new pass's code from the answer's "code".
            JsonObject answer = new JsonObject();
            answer.addProperty("code", strOf(row, "code"));
            answer.addProperty("message", "生成成功");
            return answer.toString();
        });
        b.route("access_res_submit", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            String time = String.valueOf(r.get("access_time"));
            JsonArray imgs = files(r.get("images"));
            if (user == null) {
                return fail("请先登录");
            }
            if (blank(r.get("content")) && imgs.size() == 0 || !time.matches("\\d{8}")) {
                return fail("信息有误");
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", 1);
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zone_id", r.getInt("zone_id", 0));
            row.addProperty("content", String.valueOf(r.get("content")));
            row.addProperty("access_time", time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6));
            row.add("imgs", imgs);
            row.addProperty("state", 0);
            row.addProperty("reason", "");
            row.addProperty("code", "");
            b.insert("accesses", row);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.addProperty("insert_id", intOf(row, "id"));
            return answer.toString();
        });
        // One pass as its detail screen reads it: the bare row, a visitor pass by code or id
        // (type 0), a goods pass by id (type 1).
        b.route("access_detail", r -> {
            int type = r.getInt("type", 0);
            String code = r.get("code");
            JsonObject row = b.find("accesses", o -> intOf(o, "type") == type
                    && (blank(code) ? intOf(o, "id") == r.getInt("id", 0) : code.equals(strOf(o, "code"))));
            return row == null ? fail("没有该通行证") : shown(row).toString();
        });
        // The user's passes of one type, newest first, 20 ("num") at a time below the cursor id.
        b.route("access_list", r -> {
            int uid = r.getInt("uid", 0);
            int type = r.getInt("type", 0);
            int cursor = r.getInt("id", Integer.MAX_VALUE);
            JsonArray rows = newestFirst(b.select("accesses", o -> intOf(o, "uid") == uid
                    && intOf(o, "type") == type && intOf(o, "id") < cursor));
            JsonArray out = new JsonArray();
            for (int i = 0; i < rows.size() && out.size() < r.getInt("num", 20); i++) {
                out.add(shown(rows.get(i).getAsJsonObject()));
            }
            return out.toString();
        });
    }

    // ---- door devices (table "doorDevices"; build "0" is a gate of the whole zone) ----

    private static void doorRoutes(Backend b) {
        // The doors the house may open: the zone's gates and the doors of its building.
        b.route("WlOpenDevice/getDevices", r -> {
            int zoneId = r.getInt("zoneId", 0);
            String build = r.get("build") == null ? "0" : r.get("build");
            JsonArray rows = b.select("doorDevices", o -> intOf(o, "zoneId") == zoneId
                    && ("0".equals(strOf(o, "build")) || strOf(o, "build").equals(build)));
            return ok(rows);
        });
        b.route("WlOpenDevice/addOpenDoorRecord", r -> {
            JsonObject device = b.find("doorDevices", o -> intOf(o, "id") == r.getInt("deviceId", 0));
            if (device == null || user(b, r.getInt("uid", 0)) == null) {
                return fail("没有该设备");
            }
            JsonObject row = new JsonObject();
            row.addProperty("deviceId", intOf(device, "id"));
            row.addProperty("uid", r.getInt("uid", 0));
            row.addProperty("zoneId", r.getInt("zoneId", 0));
            row.addProperty("type", r.getInt("type", 1));
            row.addProperty("createTime", now());
            b.insert("doorRecords", row);
            return ok(null);
        });
        // A visitor code for one door for the given time: platform 1 answers a QR payload,
        // platform 2 a short numeric code.
        b.route("WlOpenDevice/getQrCode", r -> {
            String sn = r.get("deviceCode");
            JsonObject device = b.find("doorDevices", o -> strOf(o, "devSn").equals(sn)
                    && intOf(o, "zoneId") == r.getInt("zoneId", 0)
                    && intOf(o, "platformId") == r.getInt("platformId", 0));
            String start = String.valueOf(r.get("startDate"));
            String end = String.valueOf(r.get("endDate"));
            if (device == null || user(b, r.getInt("uid", 0)) == null) {
                return fail("没有该门禁的权限");
            }
            if (!start.matches("\\d{4}-\\d{2}-\\d{2} .*") || end.compareTo(today("yyyy-MM-dd")) < 0) {
                return fail("来访时间有误");
            }
            JsonObject code = new JsonObject();
            code.addProperty("deviceCode", sn);
            code.addProperty("uid", r.getInt("uid", 0));
            code.addProperty("startDate", start);
            code.addProperty("endDate", end);
            JsonObject row = b.insert("doorCodes", code);
            String digits = passCode(intOf(row, "id") + 500);
            row.addProperty("tempCode", intOf(device, "platformId") == 2 ? digits
                    : "WL" + sn + start.substring(0, 10).replace("-", "") + digits);
            JsonObject data = new JsonObject();
            data.addProperty("tempCode", strOf(row, "tempCode"));
            return ok(data);
        });
    }

    // ---- repairs (table "tasks"; categories in "repairTypes") ----

    private static void repairRoutes(Backend b) {
        b.route("TaskTypeZone/getAll", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonObject data = new JsonObject();
            for (String side : new String[]{"indoor", "outdoor"}) {
                JsonArray items = new JsonArray();
                for (JsonElement e : b.select("repairTypes", o -> intOf(o, "zoneId") == zoneId && strOf(o, "side").equals(side))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", intOf(e.getAsJsonObject(), "code"));
                    item.addProperty("title", strOf(e.getAsJsonObject(), "title"));
                    items.add(item);
                }
                data.add(side, items);
            }
            return ok(data);
        });
        b.route("taskLaunch", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            int zoneId = r.getInt("zone_id", 0);
            String side = "100".equals(r.get("big")) ? "indoor" : "200".equals(r.get("big")) ? "outdoor" : "";
            JsonObject type = b.find("repairTypes", o -> intOf(o, "zoneId") == zoneId
                    && strOf(o, "side").equals(side) && intOf(o, "code") == r.getInt("small", 0));
            if (user == null) {
                return fail("请先登录");
            }
            if (type == null) {
                return fail("请选择维修类别");
            }
            if (blank(r.get("content")) || r.get("content").length() < 5) {
                return fail("请详细描述维修内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zone_id", zoneId);
            row.addProperty("house_code", r.getInt("house_code", 0));
            row.addProperty("big", side.equals("indoor") ? "室内维修" : "公共维修");
            row.addProperty("small", strOf(type, "title"));
            row.addProperty("delay", String.valueOf(r.get("delay")));
            row.addProperty("content", r.get("content"));
            row.add("images", files(r.get("images")));
            row.addProperty("createTime", now());
            row.addProperty("status", 1);
            row.addProperty("updateNotice", "等待物业受理");
            row.add("map", new JsonArray());
            b.insert("tasks", row);
            row.addProperty("number", "BX" + today("yyyyMMdd") + String.format("%04d", intOf(row, "id")));
            timeline(row, "map", "updateTime", "result", "您的报修已提交，等待物业受理");
            return ok(idOf(row));
        });
        b.route("task/detail", r -> {
            JsonObject task = b.find("tasks", o -> intOf(o, "id") == r.getInt("taskId", 0));
            if (task == null) {
                return fail("没有该报修");
            }
            JsonObject data = task.deepCopy();
            JsonObject user = user(b, intOf(task, "uid"));
            data.addProperty("name", user == null ? "" : displayName(user));
            data.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
            JsonArray map = newestFirst(data.getAsJsonArray("map"));
            data.add("map", map);
            return ok(data);
        });
        b.route("task/list", r -> {
            int uid = r.getInt("uid", 0);
            return ok(Backend.listOf(Backend.page(newestFirst(b.select("tasks", o -> intOf(o, "uid") == uid)),
                    r.getInt("page", 1), r.getInt("rows", 20))));
        });
        // The owner rates the finished repair once, 1 to 5 stars, with a word or pictures.
        b.route("task/grade", r -> {
            JsonObject task = b.find("tasks", o -> intOf(o, "id") == r.getInt("taskId", r.getInt("tid", 0)));
            int star = r.getInt("star", 0);
            if (task == null || intOf(task, "uid") != r.getInt("uid", 0)) {
                return fail("只有报修人可以评价");
            }
            if (star < 1 || star > 5) {
                return fail("请为本次处理打分");
            }
            if (task.has("star")) {
                return fail("您已评价过本次报修");
            }
            task.addProperty("star", star);
            task.addProperty("status", 6);
            task.addProperty("updateNotice", "已评价");
            JsonObject row = timeline(task, "map", "updateTime", "result",
                    "业主评价" + star + "星" + (blank(r.get("content")) ? "" : "：" + r.get("content")));
            row.addProperty("star", star);
            row.add("images", files(r.get("images")));
            return ok(null);
        });
    }

    // ---- praise and complaints (table "appraisals"; staff in "valuationStaff") ----

    /** The services of the form, by id: the key of departInfo's flag and the service's name. */
    private static final String[][] SERVICES = {{}, {"lvhua", "绿化"}, {"qingjie", "清洁"}, {"gongcheng", "工程维修"},
            {"anbao", "安保"}, {"dianti", "电梯"}, {"fuwu", "服务中心"}, {"qita", "其他"}, {"linli", "邻里"}};

    private static void valuationRoutes(Backend b) {
        // Which services of the zone have staff to name (the form then offers the staff picker).
        b.route("appraisals/departInfo", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonObject data = new JsonObject();
            for (int id = 1; id <= 7; id++) {
                int service = id;
                data.addProperty(SERVICES[id][0], b.find("valuationStaff",
                        o -> intOf(o, "zoneId") == zoneId && intOf(o, "departmentId") == service) != null);
            }
            return ok(data);
        });
        b.route("services_name_list", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonArray departs = new JsonArray();
            for (String id : String.valueOf(r.get("ids")).split(",")) {
                JsonObject depart = b.find("valuationStaff", o -> intOf(o, "zoneId") == zoneId
                        && String.valueOf(intOf(o, "departmentId")).equals(id.trim()));
                if (depart != null) {
                    departs.add(depart.deepCopy());
                }
            }
            return ok(departs);
        });
        b.route("appraisalsLaunch", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            int type = r.getInt("type", 0);
            int zoneId = r.getInt("zone_id", 0);
            if (user == null) {
                return fail("请先登录");
            }
            if (type != 1 && type != 2 || blank(r.get("content"))) {
                return fail("信息有误");
            }
            // "ids": {"<service>": [staff ids]}; a service without staff named counts as a whole.
            JsonArray departments = new JsonArray();
            JsonObject ids = JsonParser.parseString(blank(r.get("ids")) ? "{}" : r.get("ids")).getAsJsonObject();
            for (String service : ids.keySet()) {
                int id = Integer.parseInt(service);
                JsonArray staffIds = ids.getAsJsonArray(service);
                JsonObject depart = b.find("valuationStaff", o -> intOf(o, "zoneId") == zoneId && intOf(o, "departmentId") == id);
                for (JsonElement staffId : staffIds) {
                    for (JsonElement worker : depart == null ? new JsonArray() : depart.getAsJsonArray("list")) {
                        if (intOf(worker.getAsJsonObject(), "id") == staffId.getAsInt()) {
                            JsonObject named = new JsonObject();
                            named.addProperty("name", strOf(worker.getAsJsonObject(), "name"));
                            named.addProperty("job", strOf(worker.getAsJsonObject(), "job"));
                            departments.add(named);
                        }
                    }
                }
                if (staffIds.size() == 0 && id > 0 && id < SERVICES.length) {
                    JsonObject whole = new JsonObject();
                    whole.addProperty("title", SERVICES[id][1]);
                    departments.add(whole);
                }
            }
            if (departments.size() == 0) {
                return fail("请选择服务类别");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zone_id", zoneId);
            row.addProperty("type", type);
            row.addProperty("content", r.get("content"));
            row.add("imgs", files(r.get("imgs")));
            row.addProperty("location", r.get("location") == null ? "" : r.get("location"));
            row.addProperty("date", blank(r.get("date")) ? "0" : r.get("date"));
            row.add("departments", departments);
            row.addProperty("real_state", 1);
            row.addProperty("create_at", now());
            row.add("progress", new JsonArray());
            b.insert("appraisals", row);
            JsonObject first = timeline(row, "progress", "create_at", "comment", (type == 1 ? "您的表扬" : "您的投诉") + "已提交，等待物业处理");
            first.addProperty("type", 1);
            first.addProperty("commenter", "");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.addProperty("insert_id", intOf(row, "id"));
            return answer.toString();
        });
        // One record as its detail reads it: the bare {titlenav, adjustnav, progressnav}; an
        // unknown id answers an empty list.
        b.route("appraisal_detail", r -> {
            JsonObject row = b.find("appraisals", o -> intOf(o, "id") == r.getInt("aid", 0));
            if (row == null) {
                return "[]";
            }
            JsonObject title = row.deepCopy();
            title.remove("progress");
            JsonObject user = user(b, intOf(row, "uid"));
            title.addProperty("nick", user == null ? "" : strOf(user, "nick"));
            title.addProperty("name", user == null ? "" : strOf(user, "name"));
            title.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
            title.addProperty("stared", 0);
            JsonObject answer = new JsonObject();
            answer.add("titlenav", title);
            answer.add("adjustnav", new JsonObject());
            answer.add("progressnav", newestFirst(row.getAsJsonArray("progress")));
            return answer.toString();
        });
        // The user's records of one type in the zone, newest first, "num" below the cursor id.
        b.route("my_appraisal_list_v2", r -> {
            int uid = r.getInt("uid", 0);
            int type = r.getInt("type", 0);
            int zoneId = r.getInt("zone_id", 0);
            int cursor = r.getInt("id", Integer.MAX_VALUE);
            JsonArray rows = newestFirst(b.select("appraisals", o -> intOf(o, "uid") == uid && intOf(o, "type") == type
                    && intOf(o, "zone_id") == zoneId && intOf(o, "id") < cursor));
            JsonArray out = new JsonArray();
            for (int i = 0; i < rows.size() && out.size() < r.getInt("num", 20); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                row.remove("progress");
                out.add(row);
            }
            return out.toString();
        });
    }

    // ---- property supervision reports (table "reports") ----

    private static void reportRoutes(Backend b) {
        b.route("user/report", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            JsonArray images = files(r.get("images"));
            if (user == null) {
                return fail("请先登录");
            }
            if (blank(r.get("content")) && images.size() == 0) {
                return fail("请填写内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zoneId", r.getInt("zoneId", 0));
            row.addProperty("content", String.valueOf(r.get("content")));
            row.add("images", images);
            row.addProperty("createtime", now());
            row.addProperty("status", 0);
            row.add("maps", new JsonArray());
            b.insert("reports", row);
            return ok(idOf(row));
        });
        b.route("report/detail", r -> {
            JsonObject row = b.find("reports", o -> intOf(o, "id") == r.getInt("id", 0));
            if (row == null) {
                return fail("没有该监督");
            }
            JsonObject data = row.deepCopy();
            JsonObject user = user(b, intOf(row, "uid"));
            data.addProperty("nick", user == null ? "" : strOf(user, "nick"));
            data.addProperty("name", user == null ? "" : strOf(user, "name"));
            data.addProperty("avtar", user == null ? "" : strOf(user, "avtar"));
            return ok(data);
        });
        b.route("report", r -> {
            int uid = r.getInt("uid", 0);
            return ok(Backend.listOf(Backend.page(newestFirst(b.select("reports", o -> intOf(o, "uid") == uid)),
                    r.getInt("page", 1), r.getInt("rows", 20))));
        });
        // The reporter's follow-up message on the report.
        b.route("user/question", r -> {
            JsonObject row = b.find("reports", o -> intOf(o, "id") == r.getInt("tid", 0));
            JsonArray images = files(r.get("images"));
            if (row == null || intOf(row, "uid") != r.getInt("uid", 0)) {
                return fail("只有发布人可以留言");
            }
            if (blank(r.get("content")) && images.size() == 0) {
                return fail("请输入内容或选择图片");
            }
            JsonObject map = new JsonObject();
            map.addProperty("uid", intOf(row, "uid"));
            map.addProperty("content", String.valueOf(r.get("content")));
            map.addProperty("createtime", now());
            map.addProperty("isManager", false);
            map.add("images", images);
            row.getAsJsonArray("maps").add(map);
            return ok(null);
        });
    }

    // ---- incident reports (table "events") ----

    private static void eventRoutes(Backend b) {
        b.route("event/launch", r -> {
            JsonObject user = user(b, r.getInt("uid", 0));
            int type = r.getInt("type", -1);
            JsonArray images = files(r.get("images"));
            if (user == null) {
                return fail("请先登录");
            }
            if (type < 0 || type > 3 || blank(r.get("content")) && images.size() == 0) {
                return fail("信息有误");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", intOf(user, "id"));
            row.addProperty("zoneId", r.getInt("zoneId", 0));
            row.addProperty("houseCode", r.getInt("houseCode", 0));
            row.addProperty("mobile", String.valueOf(r.get("mobile")));
            row.addProperty("type", type);
            row.addProperty("content", String.valueOf(r.get("content")));
            row.add("imgs", images);
            row.addProperty("createTime", now());
            row.addProperty("status", 0);
            row.add("progressList", new JsonArray());
            b.insert("events", row);
            row.addProperty("noKey", "SJ" + today("yyyyMMdd") + String.format("%04d", intOf(row, "id")));
            JsonObject first = timeline(row, "progressList", "createTime", "comment", "报事已提交，等待物业处理");
            first.addProperty("type", 0);
            first.add("imgs", new JsonArray());
            return ok(idOf(row));
        });
        b.route("event/info", r -> {
            JsonObject row = b.find("events", o -> intOf(o, "id") == r.getInt("id", 0));
            if (row == null) {
                return fail("没有该报事");
            }
            JsonObject data = row.deepCopy();
            JsonObject user = user(b, intOf(row, "uid"));
            JsonObject usersObj = new JsonObject();
            usersObj.addProperty("name", user == null ? "" : displayName(user));
            usersObj.addProperty("avatar", user == null ? "" : strOf(user, "avtar"));
            data.add("usersObj", usersObj);
            data.add("progressList", newestFirst(row.getAsJsonArray("progressList")));
            return ok(data);
        });
        b.route("myEvent", r -> {
            int uid = r.getInt("uid", 0);
            JsonArray rows = Backend.page(newestFirst(b.select("events", o -> intOf(o, "uid") == uid)),
                    r.getInt("page", 1), r.getInt("rows", 20));
            rows.forEach(e -> e.getAsJsonObject().remove("progressList"));
            return ok(Backend.listOf(rows));
        });
        // The reporter adds a word or pictures to the incident's progress.
        b.route("event/updateProgress", r -> {
            JsonObject row = b.find("events", o -> intOf(o, "id") == r.getInt("id", 0));
            JsonArray images = files(r.get("images"));
            if (row == null || intOf(row, "uid") != r.getInt("uid", 0)) {
                return fail("只有报事人可以留言");
            }
            if (blank(r.get("comment")) && images.size() == 0) {
                return fail("请输入内容或选择图片");
            }
            JsonObject progress = timeline(row, "progressList", "createTime", "comment", r.get("comment"));
            progress.addProperty("type", 1);
            progress.add("imgs", images);
            return ok(null);
        });
    }

    /** Adds an entry with the next id, the time now and a text to a row's timeline. */
    private static JsonObject timeline(JsonObject row, String list, String timeKey, String textKey, String text) {
        JsonArray entries = row.getAsJsonArray(list);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", entries.size() + 1);
        entry.addProperty(timeKey, now());
        entry.addProperty(textKey, text);
        entry.addProperty("type", 0);
        entries.add(entry);
        return entry;
    }

    private static JsonObject idOf(JsonObject row) {
        JsonObject data = new JsonObject();
        data.addProperty("id", intOf(row, "id"));
        return data;
    }

    /** The name shown for a user: the nickname, else the name. */
    private static String displayName(JsonObject user) {
        return blank(strOf(user, "nick")) ? strOf(user, "name") : strOf(user, "nick");
    }

    /** A pass as shown: a shareable visitor pass whose day has gone by is expired (3). */
    private static JsonObject shown(JsonObject row) {
        JsonObject out = row.deepCopy();
        if (intOf(row, "type") == 0 && intOf(row, "state") == 1
                && strOf(row, "access_time").compareTo(today("yyyy-MM-dd")) < 0) {
            out.addProperty("state", 3);
        }
        return out;
    }

    /** A six-digit pass code that differs for every pass. */
    static String passCode(int id) {
        return String.format("%06d", (id * 7919L + 104729L) % 1000000L);
    }

    // ---- helpers ----

    static JsonObject user(Backend b, int uid) {
        return b.find("users", o -> intOf(o, "id") == uid);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The uploaded files a form sends: the upload answer's "data" ([{"file": path}, ...]) that the
     * app puts into the form as it came, or a list of paths.
     */
    static JsonArray files(String value) {
        JsonArray out = new JsonArray();
        if (blank(value)) {
            return out;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(value);
        } catch (Exception e) {
            parsed = null;
        }
        if (parsed != null && parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                out.add(e.isJsonObject() ? strOf(e.getAsJsonObject(), "file") : e.getAsString());
            }
        } else {
            for (String path : value.split(",")) {
                if (!path.trim().isEmpty()) {
                    out.add(path.trim());
                }
            }
        }
        return out;
    }

    /** Rows with the highest id first. */
    static JsonArray newestFirst(JsonArray rows) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        list.sort((x, y) -> intOf(y.getAsJsonObject(), "id") - intOf(x.getAsJsonObject(), "id"));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }
}
