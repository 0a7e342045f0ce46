/*
 * Part of the backend stand-in: parcels (list, detail, signing, the "deliver to the door?"
 * answer), what the scanner opens (patrol devices and their records, walk-round points), face
 * access (bound houses, the building/unit/room chain, binding, face photos, the visitor QR) and
 * the temporary in/out pass.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.strOf;

class ResidentRoutes {

    static void register(Backend b) {
        registerParcels(b);
        registerScan(b);
        registerFace(b);
        registerTempPass(b);
    }

    // ---- parcels ----

    private static void registerParcels(Backend b) {
        // The app reads these answers as they are (no code/data wrapper): errcode 0 is success.
        b.route("unsign", r -> {
            int cursor = r.getInt("id", 0);
            int num = r.getInt("num", 20);
            JsonArray todo = new JsonArray();
            JsonArray done = new JsonArray();
            JsonArray arrive = new JsonArray();
            long restTime = 0;
            for (JsonElement row : BillRoutes.newestFirst(houseParcels(b, r))) {
                JsonObject o = row.getAsJsonObject();
                if (cursor > 0 && intOf(o, "id") >= cursor) {
                    continue;
                }
                JsonArray list = intOf(o, "state") == 8 ? done : todo;
                if (list.size() < num) {
                    list.add(o.deepCopy());
                }
                long rest = restSeconds(o);
                if (cursor == 0 && rest > 0) {
                    JsonObject id = new JsonObject();
                    id.addProperty("id", intOf(o, "id"));
                    arrive.add(id);
                    restTime = Math.max(restTime, rest);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", todo);
            answer.add("haschecked", done);
            answer.add("arrive", arrive);
            answer.addProperty("respond_time", RESPOND_MINUTES);
            answer.addProperty("rest_time", restTime);
            return answer.toString();
        });
        b.route("express_detail", r -> {
            JsonObject parcel = b.find("expresses", o -> intOf(o, "id") == r.getInt("id", 0));
            return parcel == null ? parcelAnswer(1, "快递不存在") : parcel.toString();
        });
        b.route("sign", r -> {
            List<JsonObject> parcels = parcelsSent(b, r);
            if (parcels == null) {
                return parcelAnswer(1, "快递不存在");
            }
            for (JsonObject parcel : parcels) {
                if (intOf(parcel, "state") == 8) {
                    return parcelAnswer(1, "快递已签收");
                }
            }
            for (JsonObject parcel : parcels) {
                parcel.addProperty("state", 8);
                parcel.addProperty("status", 1);
                parcel.addProperty("signed_at", String.valueOf(System.currentTimeMillis() / 1000));
                parcel.addProperty("signer", String.valueOf(r.get("name")));
            }
            return parcelAnswer(0, "签收成功");
        });
        b.route("athome", r -> answerArrival(b, r, 5, "已通知快递员送件上门"));
        b.route("stayhere", r -> answerArrival(b, r, 7, "快递将暂存在服务中心"));
    }

    /** How long a courier waits for the resident's answer to an arrival. */
    private static final int RESPOND_MINUTES = 3;

    /** Seconds left to answer a parcel's arrival; 0 when it needs no answer or the time is up. */
    private static long restSeconds(JsonObject parcel) {
        long arrived = parcel.has("arriveAt") ? parcel.get("arriveAt").getAsLong() : 0;
        if (arrived == 0 || intOf(parcel, "state") != 2) {
            return 0;
        }
        return Math.max(0, arrived + RESPOND_MINUTES * 60 - System.currentTimeMillis() / 1000);
    }

    /** The resident's answer to an arrival: the parcels go to the door (5) or stay (7). */
    private static String answerArrival(Backend b, Backend.Request r, int state, String message) {
        List<JsonObject> parcels = parcelsSent(b, r);
        if (parcels == null) {
            return parcelAnswer(1, "快递不存在");
        }
        for (JsonObject parcel : parcels) {
            if (restSeconds(parcel) == 0) {
                return parcelAnswer(1, "已超过等待时间");
            }
        }
        for (JsonObject parcel : parcels) {
            parcel.addProperty("state", state);
        }
        return parcelAnswer(0, message);
    }

    private static JsonArray houseParcels(Backend b, Backend.Request r) {
        int zone = r.getInt("zone", 0);
        int house = r.getInt("house", 0);
        return b.select("expresses", o -> intOf(o, "zoneId") == zone && intOf(o, "house") == house);
    }

    /** The house's parcels not signed for yet (state 8 is signed), as the parcel list counts them. */
    static int unsigned(Backend b, int zone, int house) {
        return b.select("expresses", o -> intOf(o, "zoneId") == zone && intOf(o, "house") == house
                && intOf(o, "state") != 8).size();
    }

    /** The parcels named in "ids", all of the zone and house sent, or null. */
    private static List<JsonObject> parcelsSent(Backend b, Backend.Request r) {
        int zone = r.getInt("zone", 0);
        int house = r.getInt("house", 0);
        List<JsonObject> parcels = new ArrayList<>();
        for (String id : String.valueOf(r.get("ids")).split(",")) {
            JsonObject parcel = b.find("expresses", o -> String.valueOf(intOf(o, "id")).equals(id.trim()));
            if (parcel == null || intOf(parcel, "zoneId") != zone || intOf(parcel, "house") != house) {
                return null;
            }
            parcels.add(parcel);
        }
        return parcels;
    }

    private static String parcelAnswer(int errcode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", errcode);
        answer.addProperty("message", message);
        return answer.toString();
    }

    // ---- QR codes: patrol devices and walk-round points ----

    private static void registerScan(Backend b) {
        // What a scanned code is (checkQrCode) is answered from the same "qrCodes" table by ShopRoutes.
        b.route("patrol/getDevice", r -> {
            JsonObject device = b.find("patrolDevices", o -> strOf(o, "noKey").equals(r.get("noKey")));
            if (device == null) {
                return fail("设备不存在");
            }
            JsonObject data = device.deepCopy();
            JsonArray records = patrolRecords(b, intOf(device, "id"));
            if (records.size() > 0) {
                data.add("record", records.get(0));
            }
            return ok(data);
        });
        b.route("patrol/recordListApp", r -> {
            int deviceId = r.getInt("deviceId", 0);
            int inspector = r.getInt("optEid", 0);
            JsonArray rows = deviceId > 0 ? patrolRecords(b, deviceId)
                    : BillRoutes.newestFirst(b.select("patrolRecords", o -> intOf(o, "eid") == inspector));
            return ok(Backend.listOf(page(rows, r.getInt("page", 1), r.getInt("rows", 20))));
        });
        b.route("patrol/getRecord", r -> {
            JsonObject record = b.find("patrolRecords", o -> intOf(o, "id") == r.getInt("id", 0));
            return record == null ? fail("记录不存在") : ok(record.deepCopy());
        });
        b.route("xg/record/list/app", r -> {
            JsonObject point = b.find("qrCodes", o -> strOf(o, "noKey").equals(r.get("noKey")) && intOf(o, "type") == 2);
            if (point == null) {
                return fail("非系统二维码");
            }
            JsonArray rows = BillRoutes.newestFirst(b.select("walkRecords", o -> strOf(o, "noKey").equals(r.get("noKey"))));
            return ok(Backend.listOf(page(rows, r.getInt("page", 1), r.getInt("rows", 20))));
        });
    }

    /** A device's patrol records, newest first. */
    private static JsonArray patrolRecords(Backend b, int deviceId) {
        return BillRoutes.newestFirst(b.select("patrolRecords", o -> intOf(o, "deviceId") == deviceId));
    }

    // ---- face access ----

    private static void registerFace(Backend b) {
        b.route("face/getBnos", r -> ok(distinct(b, r, "bno", "bname", "cno")));
        b.route("face/getAnos", r -> ok(distinct(b, r, "ano", "aname", "cno", "bno")));
        b.route("face/getHnos", r -> ok(distinct(b, r, "hno", "hname", "cno", "bno", "ano")));
        b.route("face/getUserHousev2", r -> {
            JsonArray review = new JsonArray();
            JsonArray unReview = new JsonArray();
            for (JsonElement row : b.select("faceBindings", o -> strOf(o, "account").equals(r.get("account")))) {
                JsonObject binding = row.getAsJsonObject();
                JsonObject room = room(b, binding);
                JsonObject house = new JsonObject();
                house.addProperty("mobile", strOf(binding, "account"));
                for (String key : new String[]{"cno", "cname", "bno", "bname", "ano", "aname", "hno"}) {
                    house.addProperty(key, room == null ? strOf(binding, key) : strOf(room, key));
                }
                house.addProperty("unReview", intOf(binding, "status") == 0);
                (intOf(binding, "status") == 1 ? review : unReview).add(house);
            }
            JsonObject data = new JsonObject();
            data.add("review", review);
            data.add("unReview", unReview);
            return ok(data);
        });
        b.route("face/uu", r -> {
            JsonObject room = room(b, r.params);
            if (room == null) {
                return fail("房号不存在");
            }
            if (binding(b, r.get("account"), r.params) != null) {
                return fail("您已绑定该房号");
            }
            JsonObject binding = new JsonObject();
            for (String key : new String[]{"account", "username", "cno", "bno", "ano", "hno"}) {
                binding.addProperty(key, String.valueOf(r.get(key)));
            }
            binding.addProperty("role", r.getInt("role", 2));
            binding.addProperty("status", 0);
            binding.addProperty("faces", false);
            b.insert("faceBindings", binding);
            return ok(null);
        });
        b.route("face/getFaceCheck", r -> {
            JsonObject binding = binding(b, r.get("phone"), r.params);
            if (binding == null) {
                return fail("请先绑定房号");
            }
            return ok(binding.get("faces").getAsBoolean());
        });
        // Three face photos (JPEG, Base64 with '+' sent as %2B): data 0 when all are usable,
        // otherwise the number of the first photo that is no picture of a face.
        b.route("face/faceimg", r -> {
            JsonObject post = r.json;
            Map<String, String> house = new LinkedHashMap<>();
            for (String key : new String[]{"cno", "bno", "ano", "hno"}) {
                house.put(key, post == null ? "" : strOf(post, key));
            }
            JsonObject binding = post == null ? null : binding(b, strOf(post, "account"), house);
            if (binding == null) {
                return fail("请先绑定房号");
            }
            for (int i = 1; i <= 3; i++) {
                if (!isFacePhoto(strOf(post, "img" + i))) {
                    return ok(i);
                }
            }
            binding.addProperty("faces", true);
            return ok(0);
        });
        b.route("face/getFaQrcode", r -> {
            JsonObject binding = binding(b, r.get("account"), r.params);
            if (binding == null) {
                return fail("请先绑定房号");
            }
            long until = System.currentTimeMillis() / 1000 + 24 * 3600;
            return ok("FACE-VISIT:" + strOf(binding, "cno") + "-" + strOf(binding, "bno") + "-"
                    + strOf(binding, "ano") + "-" + strOf(binding, "hno") + ":" + until);
        });
    }

    /** The rooms' distinct values of key (with its name), among the rooms matching the filters sent. */
    private static JsonArray distinct(Backend b, Backend.Request r, String key, String name, String... filters) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement row : b.table("faceRooms")) {
            JsonObject room = row.getAsJsonObject();
            boolean match = true;
            for (String filter : filters) {
                match &= strOf(room, filter).equals(r.get(filter));
            }
            if (match && !seen.contains(strOf(room, key))) {
                seen.add(strOf(room, key));
                JsonObject item = new JsonObject();
                item.addProperty(key, strOf(room, key));
                item.addProperty(name, strOf(room, name));
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject room(Backend b, Object house) {
        return b.find("faceRooms", o -> sameHouse(o, house));
    }

    private static JsonObject binding(Backend b, String account, Object house) {
        return b.find("faceBindings", o -> strOf(o, "account").equals(account) && sameHouse(o, house));
    }

    /** Whether the row is the house (cno, bno, ano, hno) of a request or another row. */
    private static boolean sameHouse(JsonObject row, Object house) {
        for (String key : new String[]{"cno", "bno", "ano", "hno"}) {
            String value = house instanceof JsonObject ? strOf((JsonObject) house, key)
                    : ((Map<?, ?>) house).get(key) == null ? "" : String.valueOf(((Map<?, ?>) house).get(key));
            if (!strOf(row, key).equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFacePhoto(String base64) {
        try {
            byte[] jpeg = Base64.getMimeDecoder().decode(base64.replace("%2B", "+"));
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            return image != null && image.getWidth() >= 100 && image.getHeight() >= 100;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- temporary in/out pass ----

    private static void registerTempPass(Backend b) {
        b.route("lscr/add", r -> {
            if (blank(r.get("applyName"))) {
                return fail("请输入申请人姓名");
            }
            if (blank(r.get("content"))) {
                return fail("请输入出行事由");
            }
            long start;
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                day.setLenient(false);
                start = day.parse(String.valueOf(r.get("startTime"))).getTime() / 1000;
                if (start < day.parse(day.format(new Date())).getTime() / 1000) {
                    return fail("出行日期不能早于今天");
                }
            } catch (ParseException e) {
                return fail("请选择出行日期");
            }
            JsonObject pass = new JsonObject();
            pass.addProperty("zoneId", r.getInt("zoneId", 0));
            pass.addProperty("houseCode", r.getInt("houseCode", 0));
            pass.addProperty("uid", r.getInt("uid", 0));
            pass.addProperty("applyName", r.get("applyName").trim());
            pass.addProperty("linkMobile", String.valueOf(r.get("linkMobile")));
            pass.addProperty("startTime", String.valueOf(start));
            pass.addProperty("content", r.get("content").trim());
            pass.addProperty("status", 0);
            b.insert("tempPasses", pass);
            return ok(null);
        });
        b.route("lscr/read", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            JsonArray rows = BillRoutes.newestFirst(b.select("tempPasses",
                    o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode));
            return ok(Backend.listOf(page(rows, r.getInt("page", 1), r.getInt("rows", 20))));
        });
        b.route("lscr/get", r -> {
            JsonObject pass = b.find("tempPasses", o -> intOf(o, "id") == r.getInt("id", 0));
            return pass == null ? fail("申请不存在") : ok(pass.deepCopy());
        });
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
