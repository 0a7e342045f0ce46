/*
 * Part of the backend stand-in: log-in and the account paths (register, forgotten and changed
 * passwords, account cancellation, profile and house verification, the user's page header,
 * switching houses, the agreement settings, feedback and the release record).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.strOf;

class AccountRoutes {

    /** The salt the app signs getRegisterCodeV2/getForgetCodeV2 with (RegMobileFragment). */
    private static final String KEY_SALT = "KEY_SALT_PLACEHOLDER";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Mobiles whose SMS code was checked, as "register:mobile" or "forget:mobile". */
    private static final Set<String> checkedMobiles = new HashSet<>();

    static void register(Backend b) {
        b.route("login", r -> {
            String mobile = String.valueOf(r.get("mobile"));
            JsonObject user = b.find("users", o -> mobile.equals(strOf(o, "mobile")));
            if (user == null || !Backend.md5(String.valueOf(r.get("passWord"))).equals(strOf(user, "password"))) {
                return Backend.fail("帐号或密码错误");
            }
            return ok(userData(b, user));
        });
        registerSignUp(b);
        registerPasswords(b);
        registerProfile(b);
        registerHouses(b);
        registerMisc(b);
    }

    // ---- register ----

    private static void registerSignUp(Backend b) {
        b.route("getTime", r -> ok(String.valueOf(System.currentTimeMillis() / 1000)));
        b.route("getRegisterCodeV2", r -> {
            String refused = refuseCodeRequest(r);
            if (refused != null) {
                return fail(refused);
            }
            if (userByMobile(b, r.get("mobile")) != null) {
                return fail("该手机号已注册");
            }
            return sendCode(b, r.get("mobile"));
        });
        b.route("checkRegisterCode", r -> checkCode(b, r, "register"));
        b.route("uploadToWuye", r -> {
            if (r.files.isEmpty()) {
                return fail("没有上传文件");
            }
            String folder = r.get("filePath") == null || r.get("filePath").isEmpty() ? "img" : r.get("filePath");
            JsonArray data = new JsonArray();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                JsonObject img = new JsonObject();
                img.addProperty("file", Images.store(folder, file.getKey(), file.getValue()));
                data.add(img);
            }
            return ok(data);
        });
        b.route("nickCheck", r -> {
            String nick = String.valueOf(r.get("nick")).trim();
            if (nickTaken(b, nick, 0)) {
                return fail("该昵称已被使用");
            }
            return ok(null);
        });
        b.route("cityList", r -> ok(b.select("cities", o -> true)));
        b.route("zoneList", r -> {
            String city = r.get("city");
            JsonArray zones = b.select("zones", o -> city == null || city.isEmpty() || city.equals(strOf(o, "city")));
            for (JsonElement zone : zones) {
                zone.getAsJsonObject().addProperty("zone_id", intOf(zone.getAsJsonObject(), "id"));
            }
            return ok(zones);
        });
        b.route("user/checkUserNum", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            if (findHouse(b, zoneId, houseCode) == null) {
                return fail("找不到相关房号");
            }
            JsonObject data = new JsonObject();
            data.addProperty("canZc", houseVerified(b, zoneId, houseCode) ? 0 : 1);
            return ok(data);
        });
        b.route("user/register", r -> {
            String mobile = String.valueOf(r.get("mobile"));
            String pwd = r.get("pwd");
            if (!validMobile(mobile)) {
                return fail("请输入正确的手机号");
            }
            if (userByMobile(b, mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!checkedMobiles.contains("register:" + mobile)) {
                return fail("请先验证手机号");
            }
            if (pwd == null || pwd.length() < 6) {
                return fail("密码不能小于6位");
            }
            if (blank(r.get("name"))) {
                return fail("请输入真实姓名");
            }
            if (nickTaken(b, String.valueOf(r.get("nick")).trim(), 0)) {
                return fail("该昵称已被使用");
            }
            int zoneId = r.getInt("zone_id", 0);
            int houseCode = r.getInt("house_code", 0);
            JsonObject house = findHouse(b, zoneId, houseCode);
            if (house == null) {
                return fail("请选择小区和房号");
            }
            if (houseVerified(b, zoneId, houseCode)) {
                return fail("该房号已被认证，无法注册！");
            }
            int type = r.getInt("type", 0);
            if (type != 1 && type != 2) {
                return fail("请选择业主或非业主");
            }
            if (type == 1 && blank(r.get("relationship"))) {
                return fail("请输入与业主关系");
            }
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", Backend.md5(pwd));
            user.addProperty("name", r.get("name"));
            user.addProperty("nick", String.valueOf(r.get("nick")).trim());
            user.addProperty("sex", r.getInt("sex", 1));
            user.addProperty("avtar", r.get("avtar") == null ? "" : r.get("avtar"));
            user.addProperty("signature", "");
            user.addProperty("ca_status", 1);
            user.addProperty("type", type);
            user.addProperty("relationship", type == 1 ? r.get("relationship") : "");
            user.addProperty("hasFeed", 0);
            user.addProperty("isOpenShop", false);
            user.addProperty("isOpenZx", false);
            user.addProperty("isOpenDk", false);
            user.addProperty("online", "08:00");
            user.addProperty("offline", "20:00");
            user.addProperty("cno", "");
            user.addProperty("jjContact", "");
            user.addProperty("createTime", now());
            setHouse(b, user, zoneId, house);
            b.insert("users", user);
            addUserHouse(b, user, zoneId, houseCode, 0);
            checkedMobiles.remove("register:" + mobile);
            return ok(userData(b, user));
        });
    }

    // ---- passwords and cancelling the account ----

    private static void registerPasswords(Backend b) {
        b.route("getForgetCodeV2", r -> {
            String refused = refuseCodeRequest(r);
            if (refused != null) {
                return fail(refused);
            }
            if (userByMobile(b, r.get("mobile")) == null) {
                return fail("该手机号未注册");
            }
            return sendCode(b, r.get("mobile"));
        });
        b.route("checkForgetCode", r -> checkCode(b, r, "forget"));
        b.route("reset_pwd", r -> {
            String mobile = String.valueOf(r.get("mobile"));
            JsonObject user = userByMobile(b, mobile);
            if (user == null) {
                return fail("该手机号未注册");
            }
            // The app does not send the code again, so the check it passed stands for it.
            boolean checked = r.get("code") == null
                    ? checkedMobiles.contains("forget:" + mobile)
                    : r.get("code").equals(b.smsCodes.get(mobile));
            if (!checked) {
                return fail("请先验证手机号");
            }
            String pwd = r.get("pwd");
            if (pwd == null || pwd.length() < 6) {
                return fail("密码不能小于6位");
            }
            user.addProperty("password", Backend.md5(pwd));
            checkedMobiles.remove("forget:" + mobile);
            b.smsCodes.remove(mobile);
            return ok(null);
        });
        b.route("user/updatePassWord", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!strOf(user, "password").equalsIgnoreCase(String.valueOf(r.get("oldPassword")))) {
                return fail("原密码错误");
            }
            String newPassword = String.valueOf(r.get("newPassword")).toLowerCase();
            if (!newPassword.matches("[0-9a-f]{32}")) {
                return fail("新密码格式错误");
            }
            user.addProperty("password", newPassword);
            return ok(null);
        });
        b.route("user/isZx", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            return ok(intOf(user, "zx"));
        });
        b.route("user/zx", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            if (intOf(user, "zx") == 1) {
                return fail("已注销，请等待审核");
            }
            user.addProperty("zx", 1);
            user.addProperty("zxTime", now());
            return ok(null);
        });
    }

    // ---- profile ----

    private static void registerProfile(Backend b) {
        b.route("user/modify", r -> {
            JsonObject user = userById(b, r.getInt("uid", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            for (String key : new String[]{"name", "relationship"}) {
                if (r.get(key) != null && blank(r.get(key))) {
                    return fail("内容不能为空");
                }
            }
            if (r.get("nick") != null && nickTaken(b, r.get("nick").trim(), intOf(user, "id"))) {
                return fail("该昵称已被使用");
            }
            if (r.get("sex") != null && r.getInt("sex", 0) != 1 && r.getInt("sex", 0) != 2) {
                return fail("性别错误");
            }
            if (r.get("type") != null && r.getInt("type", 0) != 1 && r.getInt("type", 0) != 2) {
                return fail("身份错误");
            }
            JsonObject house = null;
            int zoneId = r.getInt("zone_id", intOf(user, "zone_id"));
            if (r.get("house_code") != null) {
                if (intOf(user, "ca_status") != 0) {
                    return fail("认证中或已认证，不能修改房号");
                }
                house = findHouse(b, zoneId, r.getInt("house_code", 0));
                if (house == null) {
                    return fail("找不到相关房号");
                }
            }
            for (String key : new String[]{"avtar", "name", "relationship"}) {
                if (r.get(key) != null) {
                    user.addProperty(key, r.get(key));
                }
            }
            if (r.get("nick") != null) {
                user.addProperty("nick", r.get("nick").trim());
            }
            for (String key : new String[]{"sex", "type"}) {
                if (r.get(key) != null) {
                    user.addProperty(key, r.getInt(key, 0));
                }
            }
            if (house != null) {
                setHouse(b, user, zoneId, house);
            }
            return ok(userData(b, user));
        });
        b.route("init_castatus", r -> {
            JsonObject user = userById(b, r.getInt("uid", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            if (intOf(user, "ca_status") == 2) {
                return fail("已认证");
            }
            if (blank(strOf(user, "name"))) {
                return fail("请填写真实姓名");
            }
            if (findHouse(b, intOf(user, "zone_id"), intOf(user, "house_code")) == null) {
                return fail("请选择小区和房号");
            }
            user.addProperty("ca_status", 1);
            JsonObject data = new JsonObject();
            data.addProperty("ca_status", 1);
            return ok(data);
        });
        b.route("update_profile", r -> {
            JsonObject user = userById(b, r.getInt("uid", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            if (r.get("nick") != null) {
                String nick = r.get("nick").trim();
                if (nick.isEmpty()) {
                    return fail("昵称不能为空");
                }
                if (nickTaken(b, nick, intOf(user, "id"))) {
                    return fail("该昵称已被使用");
                }
                user.addProperty("nick", nick);
            } else if (r.get("sign") != null) {
                user.addProperty("signature", r.get("sign"));
            } else {
                return fail("没有修改内容");
            }
            return ok(null);
        });
    }

    // ---- houses ----

    private static void registerHouses(Backend b) {
        b.route("house", r -> {
            int zoneId = r.getInt("zoneId", 0);
            // Buildings open a second list (expand, "house" = the building id); a house outside
            // any building is picked at once ("houseCode"). Grouped by tag, in seed order.
            JsonArray groups = new JsonArray();
            Map<String, JsonArray> byTag = new LinkedHashMap<>();
            for (JsonElement e : b.table("buildings")) {
                JsonObject build = e.getAsJsonObject();
                if (intOf(build, "zoneId") == zoneId) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", strOf(build, "name"));
                    item.addProperty("expand", true);
                    item.addProperty("house", intOf(build, "id"));
                    byTag.computeIfAbsent(strOf(build, "tag"), t -> new JsonArray()).add(item);
                }
            }
            for (JsonElement e : b.table("houses")) {
                JsonObject house = e.getAsJsonObject();
                if (intOf(house, "zoneId") == zoneId && intOf(house, "build") == 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", strOf(house, "houseName"));
                    item.addProperty("expand", false);
                    item.addProperty("houseCode", intOf(house, "houseCode"));
                    byTag.computeIfAbsent(strOf(house, "tag"), t -> new JsonArray()).add(item);
                }
            }
            if (byTag.isEmpty()) {
                return fail("找不到相关房号");
            }
            for (Map.Entry<String, JsonArray> group : byTag.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("tag", group.getKey());
                o.add("value", group.getValue());
                groups.add(o);
            }
            return ok(groups);
        });
        b.route("house/houseCode", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int build = r.getInt("house", 0);
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("houses")) {
                JsonObject house = e.getAsJsonObject();
                if (intOf(house, "zoneId") == zoneId && intOf(house, "build") == build && build != 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("houseCode", intOf(house, "houseCode"));
                    item.addProperty("houseName", strOf(house, "houseName"));
                    data.add(item);
                }
            }
            return ok(data);
        });
        b.route("user/house", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject current = currentHouse(b, user);
            JsonArray others = b.select("userHouses", o -> intOf(o, "userId") == intOf(user, "id")
                    && !(intOf(o, "zoneId") == intOf(user, "zone_id") && intOf(o, "houseCode") == intOf(user, "house_code")));
            JsonObject data = new JsonObject();
            data.add("currentHouse", current);
            data.add("otherHouse", others);
            return ok(data);
        });
        b.route("user/changeHouse", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            int id = r.getInt("houseAuthId", 0);
            JsonObject target = b.find("userHouses", o -> intOf(o, "id") == id && intOf(o, "userId") == intOf(user, "id"));
            if (target == null) {
                return fail("没有该房屋");
            }
            if (intOf(target, "status") != 1) {
                return fail("认证通过才能切换");
            }
            JsonObject house = findHouse(b, intOf(target, "zoneId"), intOf(target, "houseCode"));
            if (house == null) {
                return fail("找不到相关房号");
            }
            // The house left keeps its row, so it is listed among the others.
            JsonObject left = currentHouse(b, user);
            if (intOf(left, "id") == 0 && intOf(user, "house_code") != 0) {
                addUserHouse(b, user, intOf(user, "zone_id"), intOf(user, "house_code"), intOf(left, "status"));
            }
            setHouse(b, user, intOf(target, "zoneId"), house);
            user.addProperty("ca_status", 2);
            return ok(userData(b, user));
        });
        b.route("house/ApplyAuth", r -> {
            JsonObject user = userById(b, r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            if (findHouse(b, zoneId, houseCode) == null) {
                return fail("找不到相关房号");
            }
            boolean had = (intOf(user, "zone_id") == zoneId && intOf(user, "house_code") == houseCode)
                    || b.find("userHouses", o -> intOf(o, "userId") == intOf(user, "id")
                    && intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode) != null;
            if (had) {
                return fail("该房屋已申请过认证");
            }
            JsonObject row = addUserHouse(b, user, zoneId, houseCode, 0);
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(row, "id"));
            return ok(data);
        });
    }

    // ---- agreements, feedback, release ----

    private static void registerMisc(Backend b) {
        b.route("user/yhxy/info", r -> {
            JsonObject settings = agreementSettings(b, r.get("city"), r.getInt("zoneId", 0));
            if (settings == null) {
                return fail("没有协议信息");
            }
            JsonObject data = settings.deepCopy();
            data.remove("city");
            data.remove("zoneId");
            data.remove("tags");
            return ok(data);
        });
        b.route("user/yhxy/add", r -> {
            String mobile = r.get("mobile");
            if (blank(mobile)) {
                return fail("手机号不能为空");
            }
            JsonElement tags;
            try {
                tags = JsonParser.parseString(String.valueOf(r.get("str")));
            } catch (RuntimeException e) {
                return fail("协议内容错误");
            }
            if (!tags.isJsonArray()) {
                return fail("协议内容错误");
            }
            JsonObject row = b.find("agreements", o -> mobile.equals(strOf(o, "mobile")));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                b.insert("agreements", row);
            }
            row.add("tags", tags);
            row.addProperty("createTime", now());
            return ok(null);
        });
        b.route("user/yhxy", r -> {
            String mobile = String.valueOf(r.get("mobile"));
            JsonObject row = b.find("agreements", o -> mobile.equals(strOf(o, "mobile")));
            if (row != null) {
                return ok(row.get("tags").deepCopy());
            }
            JsonObject user = userByMobile(b, mobile);
            JsonObject zone = user == null ? null : zoneById(b, intOf(user, "zone_id"));
            JsonObject settings = agreementSettings(b, zone == null ? null : strOf(zone, "city"), user == null ? 0 : intOf(user, "zone_id"));
            return ok(settings != null && settings.has("tags") ? settings.get("tags").deepCopy() : new JsonArray());
        });
        b.route("feedback/add", r -> {
            if (userById(b, r.getInt("uid", 0)) == null) {
                return fail("用户不存在");
            }
            if (blank(r.get("content"))) {
                return fail("内容不能为空");
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"content", "sysVersion", "appVersion", "deviceType", "deviceId"}) {
                row.addProperty(key, r.get(key) == null ? "" : r.get(key));
            }
            row.addProperty("uid", r.getInt("uid", 0));
            row.addProperty("type", r.getInt("type", 1));
            row.addProperty("createTime", now());
            b.insert("feedback", row);
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(row, "id"));
            return ok(data);
        });
        b.route("release", r -> {
            JsonArray rows = b.table("release");
            if (rows.size() == 0) {
                return fail("没有版本信息");
            }
            return ok(rows.get(rows.size() - 1).deepCopy());
        });
    }

    // ---- helpers ----

    /** Why a request for an SMS code is refused (bad number or signature), or null. */
    private static String refuseCodeRequest(Backend.Request r) {
        String mobile = r.get("mobile");
        if (!validMobile(mobile)) {
            return "请输入正确的手机号";
        }
        String time = String.valueOf(r.get("time"));
        String expected = Backend.md5(Backend.md5(mobile + time + KEY_SALT));
        if (!expected.equalsIgnoreCase(String.valueOf(r.get("keyCode")))) {
            return "校验失败";
        }
        return null;
    }

    /** Makes a 6-digit code, keeps it and prints it, as the SMS a person would read. */
    private static String sendCode(Backend b, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        b.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null);
    }

    private static String checkCode(Backend b, Backend.Request r, String purpose) {
        String mobile = String.valueOf(r.get("mobile"));
        String code = b.smsCodes.get(mobile);
        if (code == null || !code.equals(String.valueOf(r.get("code")).trim())) {
            return fail("验证码错误");
        }
        checkedMobiles.add(purpose + ":" + mobile);
        return ok(null);
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject userById(Backend b, int id) {
        return b.find("users", o -> intOf(o, "id") == id);
    }

    static JsonObject userByMobile(Backend b, String mobile) {
        return b.find("users", o -> strOf(o, "mobile").equals(mobile));
    }

    private static JsonObject zoneById(Backend b, int id) {
        return b.find("zones", o -> intOf(o, "id") == id);
    }

    /** A nick another user (not exceptUid) already has; an empty nick is never taken. */
    private static boolean nickTaken(Backend b, String nick, int exceptUid) {
        return !nick.isEmpty() && b.find("users", o -> nick.equals(strOf(o, "nick")) && intOf(o, "id") != exceptUid) != null;
    }

    /** The house row of a zone by its code, or null. */
    static JsonObject findHouse(Backend b, int zoneId, int houseCode) {
        return houseCode == 0 ? null
                : b.find("houses", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode);
    }

    /** "1栋1单元101": the building's name and the house's, or the house's alone. */
    private static String houseName(Backend b, JsonObject house) {
        JsonObject build = b.find("buildings", o -> intOf(o, "id") == intOf(house, "build"));
        return (build == null ? "" : strOf(build, "name")) + strOf(house, "houseName");
    }

    private static String address(Backend b, int zoneId, JsonObject house) {
        JsonObject zone = zoneById(b, zoneId);
        return (zone == null ? "" : strOf(zone, "name")) + houseName(b, house);
    }

    /** True when someone is verified for the house: a verified user living there or a passed house application. */
    private static boolean houseVerified(Backend b, int zoneId, int houseCode) {
        return b.find("users", o -> intOf(o, "zone_id") == zoneId && intOf(o, "house_code") == houseCode
                && intOf(o, "ca_status") == 2) != null
                || b.find("userHouses", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode
                && intOf(o, "status") == 1) != null;
    }

    /** Makes the house the user's current one. */
    private static void setHouse(Backend b, JsonObject user, int zoneId, JsonObject house) {
        user.addProperty("zone_id", zoneId);
        user.addProperty("house_code", intOf(house, "houseCode"));
        user.addProperty("houseCodeName", houseName(b, house));
        user.addProperty("address", address(b, zoneId, house));
    }

    /** A house application of the user: status -1 refused, 0 pending, 1 verified. */
    private static JsonObject addUserHouse(Backend b, JsonObject user, int zoneId, int houseCode, int status) {
        JsonObject house = findHouse(b, zoneId, houseCode);
        JsonObject row = new JsonObject();
        row.addProperty("userId", intOf(user, "id"));
        row.addProperty("zoneId", zoneId);
        row.addProperty("houseCode", houseCode);
        row.addProperty("address", house == null ? strOf(user, "address") : address(b, zoneId, house));
        row.addProperty("status", status);
        row.addProperty("createTime", now());
        return b.insert("userHouses", row);
    }

    /** The user's current house: its application row, or one made from the user (id 0). */
    private static JsonObject currentHouse(Backend b, JsonObject user) {
        JsonObject row = b.find("userHouses", o -> intOf(o, "userId") == intOf(user, "id")
                && intOf(o, "zoneId") == intOf(user, "zone_id") && intOf(o, "houseCode") == intOf(user, "house_code"));
        if (row != null) {
            return row.deepCopy();
        }
        JsonObject house = new JsonObject();
        house.addProperty("id", 0);
        house.addProperty("userId", intOf(user, "id"));
        house.addProperty("zoneId", intOf(user, "zone_id"));
        house.addProperty("houseCode", intOf(user, "house_code"));
        house.addProperty("address", strOf(user, "address"));
        house.addProperty("status", intOf(user, "ca_status") == 2 ? 1 : 0);
        house.addProperty("createTime", strOf(user, "createTime"));
        return house;
    }

    /**
     * The agreement settings for a zone or city: the row of the zone, else of the city, else the
     * row with neither.
     */
    private static JsonObject agreementSettings(Backend b, String city, int zoneId) {
        String zoneCity = city;
        if (blank(zoneCity) && zoneId > 0) {
            JsonObject zone = zoneById(b, zoneId);
            zoneCity = zone == null ? null : strOf(zone, "city");
        }
        String c = zoneCity == null ? "" : zoneCity;
        JsonObject row = zoneId > 0 ? b.find("agreementSettings", o -> intOf(o, "zoneId") == zoneId) : null;
        if (row == null && !c.isEmpty()) {
            row = b.find("agreementSettings", o -> intOf(o, "zoneId") == 0 && c.equals(strOf(o, "city")));
        }
        if (row == null) {
            row = b.find("agreementSettings", o -> intOf(o, "zoneId") == 0 && strOf(o, "city").isEmpty());
        }
        return row;
    }

    /** The user as the app's User bean reads it: no password, with its zone name, modules and counts. */
    static JsonObject userData(Backend b, JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        JsonObject zone = b.find("zones", o -> intOf(o, "id") == intOf(user, "zone_id"));
        if (zone != null) {
            data.addProperty("z_name", strOf(zone, "name"));
            data.addProperty("cityName", strOf(zone, "city"));
        }
        if (!data.has("module")) {
            data.add("module", b.table("modules").deepCopy());
        }
        data.add("count", HomeRoutes.count(b, user));
        return data;
    }
}
