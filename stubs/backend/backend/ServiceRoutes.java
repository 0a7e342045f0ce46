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
