/*
 * Part of the backend stand-in: the shop host (shop home, product detail with the price for the
 * house's property-fee status, buyers, pickup points, order pre-create / create, orders and their
 * detail, pickup confirmation, after-sale refunds, shop messages) and the points and survey paths
 * of the main API (sign-in tasks, points mall, points history, surveys).
 * Prices follow the house's property-fee payments (table wyfPays): paid this year gives the
 * current-year price (flag 2), paid last year the last-year price (flag 1), else the base price.
 * Payment is billing: an order that needs paying stays "待付款" (status 0) until the payment
 * server's notice (pay/notify, which only a test sends) marks it paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.listOf;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.strOf;

class ShopRoutes {

    /** The shop server's host, as the app's SHOP_API_BASE_URL names it. */
    static final String SHOP = "shopapi.propertyhub.example/";
    /** The host of the one absolute shop URL in the app (the refund application). */
    static final String SHOP2 = "shopapi.example/";
    /** Points that make one yuan when paying with points. */
    static final int JF_PER_YUAN = 100;

    private static String payKey;

    static void register(Backend b) {
        b.route(SHOP + "shopIndexV2", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonObject data = new JsonObject();
            JsonObject num = new JsonObject();
            num.addProperty("total", unseen(b, r.getInt("userId", 0), zoneId, 2) + unseen(b, r.getInt("userId", 0), zoneId, 1));
            data.add("messageNum", num);
            JsonArray index = new JsonArray();
            JsonArray recommend = new JsonArray();
            for (JsonElement e : b.table("shopProducts")) {
                JsonObject p = e.getAsJsonObject();
                if (inZone(p, zoneId)) {
                    if (intOf(p, "index") == 1) {
                        index.add(product(b, p, r));
                    }
                    if (intOf(p, "recommend") == 1) {
                        recommend.add(product(b, p, r));
                    }
                }
            }
            data.add("indexProduct", index);
            data.add("recommend", recommend);
            return ok(data);
        });
        b.route(SHOP + "product/detail", r -> {
            JsonObject p = findProduct(b, r);
            if (p == null || !inZone(p, r.getInt("zoneId", 0))) {
                return fail("商品不存在或已下架");
            }
            JsonObject data = new JsonObject();
            data.add("product", product(b, p, r));
            data.add("currentBuyUsers", buyers(b, intOf(p, "id"), r.getInt("zoneId", 0)));
            data.addProperty("commentNum", 0);
            return ok(data);
        });
        b.route(SHOP + "product/getHasBuyUser", r -> {
            JsonObject p = findProduct(b, r);
            return p == null ? fail("商品不存在") : ok(buyers(b, intOf(p, "id"), r.getInt("zoneId", 0)));
        });
        b.route(SHOP + "order/getZtSh", r -> ok(b.select("shopPickups", o -> intOf(o, "zoneId") == r.getInt("zoneId", 0))));
        b.route(SHOP + "order/preCreate", r -> {
            JsonObject order = price(b, r);
            if (order.has("error")) {
                return fail(strOf(order, "error"));
            }
            JsonObject p = order.getAsJsonObject("product");
            JsonObject data = new JsonObject();
            data.addProperty("canUseJfBuy", intOf(p, "canUseJf") == 1 && intOf(order, "availableJf") > 0 ? 1 : 0);
            data.addProperty("isBackJf", intOf(p, "backJfScale") > 0 ? 1 : 0);
            JsonObject store = b.find("shopStores", o -> intOf(o, "id") == intOf(p, "storeId"));
            JsonArray sj = new JsonArray();
            if (store != null) {
                sj.add(store.deepCopy());
            }
            data.add("sjList", sj);
            data.addProperty("allPrice", order.get("total").getAsDouble());
            JsonObject storeList = new JsonObject();
            storeList.addProperty("id", intOf(p, "storeId"));
            storeList.addProperty("totalPrice", order.get("total").getAsDouble());
            storeList.add("productList", order.getAsJsonArray("items"));
            JsonArray stores = new JsonArray();
            stores.add(storeList);
            data.add("storeList", stores);
            JsonObject payInfo = new JsonObject();
            for (String key : new String[]{"availableJf", "useJf", "mortgagePrice", "realPay", "backJf"}) {
                payInfo.add(key, order.get(key));
            }
            payInfo.addProperty("useJfScale", JF_PER_YUAN);
            payInfo.addProperty("backJfScale", intOf(p, "backJfScale"));
            data.add("payInfo", payInfo);
            return ok(data);
        });
        b.route(SHOP + "order/createAndApply", r -> {
            JsonObject order = price(b, r);
            if (order.has("error")) {
                return fail(strOf(order, "error"));
            }
            double required = Double.parseDouble(r.params.getOrDefault("requiredMoney", "0"));
            double total = order.get("total").getAsDouble();
            int useJf = 0;
            double realPay = total;
            if (r.getInt("useJf", 0) > 0 && Math.abs(required - order.get("realPay").getAsDouble()) < 0.005) {
                useJf = intOf(order, "useJf");
                realPay = order.get("realPay").getAsDouble();
            } else if (Math.abs(required - total) >= 0.005) {
                return fail("订单金额有误，请刷新后重试");
            }
            if (r.getInt("isZt", 0) == 1 && b.find("shopPickups", o -> intOf(o, "zoneId") == r.getInt("zoneId", 0)
                    && strOf(o, "name").equals(r.get("ztAddress"))) == null) {
                return fail("请选择自提点");
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderNo", "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (b.table("shopOrders").size() + 1));
            row.addProperty("sn", "SN" + row.get("orderNo").getAsString().substring(2));
            row.addProperty("userId", r.getInt("userId", 0));
            row.addProperty("zoneId", r.getInt("zoneId", 0));
            JsonObject user = b.find("users", o -> intOf(o, "id") == r.getInt("userId", 0));
            row.addProperty("houseCode", user == null ? 0 : intOf(user, "house_code"));
            row.addProperty("storeId", intOf(order.getAsJsonObject("product"), "storeId"));
            row.addProperty("userName", r.get("userName"));
            row.addProperty("userLinkPhone", r.get("userLinkPhone"));
            row.addProperty("userAddress", r.get("userAddress"));
            row.addProperty("customerRemark", r.get("userRemark"));
            row.addProperty("isZt", r.getInt("isZt", 0));
            row.addProperty("ztAddress", r.get("ztAddress"));
            row.add("items", order.getAsJsonArray("items"));
            row.addProperty("totalCharge", total);
            row.addProperty("realPay", realPay);
            row.addProperty("useJf", useJf);
            row.addProperty("backJf", r.getInt("jfBack", 0));
            row.addProperty("wyfPayFlag", r.getInt("wyfPayFlag", 0));
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            row.addProperty("shStatus", 0);
            boolean needPay = realPay > 0.005;
            row.addProperty("status", 0);
            b.insert("shopOrders", row);
            if (!needPay) {
                paid(b, row);
            }
            JsonObject fee = new JsonObject();
            fee.addProperty("needPay", needPay ? 1 : 0);
            fee.addProperty("tradeNo", strOf(row, "orderNo"));
            fee.addProperty("totalMoney", realPay);
            fee.addProperty("title", "示例商城-电商");
            fee.addProperty("appId", "2021000000000000");
            fee.addProperty("signType", "RSA2");
            fee.addProperty("secretKey", payKey());
            fee.addProperty("payBackUrl", "http://" + SHOP + "pay/notify");
            return ok(fee);
        });
        // The payment server's notice that a trade was paid. Alipay sends it, never the app; here
        // only a test does.
        b.route(SHOP + "pay/notify", r -> {
            JsonObject order = b.find("shopOrders", o -> strOf(o, "orderNo").equals(r.get("out_trade_no")));
            if (order == null || intOf(order, "status") != 0 || !"TRADE_SUCCESS".equals(r.get("trade_status"))) {
                return "fail";
            }
            paid(b, order);
            return "success";
        });
        b.route(SHOP + "order", r -> {
            int status = r.getInt("status", -1);
            int userId = r.getInt("userId", 0);
            JsonArray rows = newestFirst(b.select("shopOrders", o -> intOf(o, "userId") == userId
                    && (status < 0 || intOf(o, "status") == status || (status == 3 && intOf(o, "status") == 4))));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(rows, r.getInt("page", 1), r.getInt("rows", 20))) {
                list.add(order(b, e.getAsJsonObject()));
            }
            return ok(listOf(list));
        });
        b.route(SHOP + "order/detail", r -> {
            JsonObject o = b.find("shopOrders", x -> strOf(x, "orderNo").equals(r.get("orderNo")));
            return o == null ? fail("订单不存在") : ok(order(b, o));
        });
        b.route(SHOP + "order/ysh", r -> {
            JsonObject o = b.find("shopOrders", x -> strOf(x, "orderNo").equals(r.get("orderNo")));
            if (o == null) {
                return fail("订单不存在");
            }
            if (intOf(o, "status") != 2) {
                return fail("该订单不是待自提状态");
            }
            o.addProperty("status", 3);
            o.addProperty("receiptTime", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(null);
        });
        Backend.Route applyRefund = r -> {
            JsonObject post = r.json == null ? new JsonObject() : r.json;
            JsonObject o = b.find("shopOrders", x -> strOf(x, "orderNo").equals(strOf(post, "orderNo")));
            if (o == null) {
                return fail("订单不存在");
            }
            if (intOf(o, "status") != 1 && intOf(o, "status") != 2) {
                return fail("该订单不能申请售后");
            }
            if (intOf(o, "shStatus") > 0) {
                return fail("售后已申请");
            }
            if (strOf(post, "reason").trim().length() < 2) {
                return fail("请填写售后原因");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("orderNo", strOf(o, "orderNo"));
            refund.addProperty("outBizNo", "TK" + strOf(o, "orderNo").substring(2));
            refund.addProperty("type", intOf(post, "type"));
            refund.addProperty("reason", strOf(post, "reason"));
            refund.addProperty("refundFee", o.get("realPay").getAsDouble());
            refund.addProperty("backJf", intOf(o, "useJf"));
            refund.addProperty("shStatus", 1);
            refund.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            b.insert("shopRefunds", refund);
            o.addProperty("shStatus", 1);
            return ok(null);
        };
        b.route(SHOP2 + "refund/applyThh", applyRefund);
        b.route(SHOP + "refund/applyThh", applyRefund);
        b.route(SHOP + "refund/readHhDetail", r -> {
            JsonObject refund = b.find("shopRefunds", x -> strOf(x, "orderNo").equals(r.get("orderNo")));
            if (refund == null) {
                return fail("没有售后记录");
            }
            JsonObject data = refund.deepCopy();
            JsonObject o = b.find("shopOrders", x -> strOf(x, "orderNo").equals(r.get("orderNo")));
            data.add("detail", o == null ? new JsonArray() : order(b, o).get("orderItemList"));
            return ok(data);
        });
        b.route(SHOP + "ShopMessage/getNoSeenMessageNum", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("noticeNum", unseen(b, r.getInt("userId", 0), r.getInt("zoneId", 0), 2));
            data.addProperty("personalNum", unseen(b, r.getInt("userId", 0), r.getInt("zoneId", 0), 1));
            return ok(data);
        });
        b.route(SHOP + "ShopMessage/list", r -> {
            int userId = r.getInt("userId", 0);
            int type = r.getInt("type", 2);
            JsonObject user = b.find("users", o -> intOf(o, "id") == userId);
            int zoneId = r.getInt("zoneId", user == null ? 0 : intOf(user, "zone_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(newestFirst(messages(b, userId, zoneId, type)), r.getInt("page", 1), r.getInt("rows", 20))) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("hasSeen", seen(m, userId) ? 1 : 0);
                m.remove("seenBy");
                list.add(m);
            }
            return ok(listOf(list));
        });
        b.route(SHOP + "ShopMessage/get", r -> {
            int userId = r.getInt("userId", 0);
            JsonObject m = b.find("shopMessages", o -> intOf(o, "id") == r.getInt("id", 0));
            if (m == null) {
                return fail("消息不存在");
            }
            markSeen(m, userId);
            return ok(m);
        });
        // Opening the list marks the user's own messages (type 1) seen.
        b.route(SHOP + "ShopMessage/setSeen", r -> {
            int userId = r.getInt("userId", 0);
            for (JsonElement e : b.table("shopMessages")) {
                if (intOf(e.getAsJsonObject(), "type") == 1 && intOf(e.getAsJsonObject(), "userId") == userId) {
                    markSeen(e.getAsJsonObject(), userId);
                }
            }
            return ok(null);
        });
        registerPoints(b);
    }

    /** The points paths (tasks and sign-in, mall, history) and the surveys. */
    static void registerPoints(Backend b) {
        // What a scanned code is (0 a survey code, 1 a patrol point, 2 a walk route), by its key.
        b.route("checkQrCode", r -> {
            JsonObject code = b.find("qrCodes", o -> strOf(o, "noKey").equals(r.get("noKey")));
            if (code == null) {
                return fail("非系统二维码");
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", intOf(code, "type"));
            return ok(data);
        });
        b.route("integral/getUserDetail", r -> {
            JsonObject p = points(b, r.getInt("userId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("totalIntegral", intOf(p, "total"));
            data.addProperty("availableIntegral", intOf(p, "available"));
            data.addProperty("freezeIntegral", intOf(p, "total") - intOf(p, "available"));
            return ok(data);
        });
        b.route("integral/getUserRecord", r -> ok(listOf(page(newestFirst(
                b.select("pointRecords", o -> intOf(o, "userId") == r.getInt("userId", 0))), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("integral/getUserQdInfo", r -> {
            int userId = r.getInt("userId", 0);
            JsonObject data = new JsonObject();
            JsonObject jf = new JsonObject();
            jf.addProperty("availableIntegral", intOf(points(b, userId), "available"));
            data.add("jfInfo", jf);
            data.add("scores", b.table("signScores").deepCopy());
            data.addProperty("hasQd", signedOn(b, userId, day(0)));
            data.addProperty("qdNum", streak(b, userId));
            JsonArray tasks = new JsonArray();
            for (JsonElement e : b.table("pointTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("hasUserFinish", doneToday(b, userId, intOf(task, "type")));
                tasks.add(task);
            }
            data.add("integralInfo", tasks);
            return ok(data);
        });
        // Type -1 is the daily sign-in (its score grows with the streak, up to day 7); other
        // types are the tasks, each rewarded once a day.
        b.route("integral/addScore", r -> {
            int userId = r.getInt("userId", 0);
            int type = r.getInt("type", 0);
            if (b.find("users", o -> intOf(o, "id") == userId) == null) {
                return fail("用户不存在");
            }
            if (type == -1) {
                if (signedOn(b, userId, day(0))) {
                    return fail("今日已签到");
                }
                int days = Math.min(streak(b, userId) + 1, 7);
                JsonObject sign = new JsonObject();
                sign.addProperty("userId", userId);
                sign.addProperty("date", day(0));
                b.table("signIns").add(sign);
                JsonObject score = b.find("signScores", o -> intOf(o, "dayNum") == days);
                earn(b, userId, type, "每日签到", score == null ? 0 : intOf(score, "score"));
                return ok(null);
            }
            JsonObject task = b.find("pointTasks", o -> intOf(o, "type") == type);
            if (task == null) {
                return fail("没有该任务");
            }
            if (doneToday(b, userId, type)) {
                return fail("今日已领取");
            }
            earn(b, userId, type, strOf(task, "typeName"), intOf(task, "score"));
            return ok(null);
        });
        b.route("integral/productList", r -> ok(listOf(page(b.select("pointProducts",
                o -> intOf(o, "status") == r.getInt("status", 1) && inZone(o, r.getInt("zoneId", 0))), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("integral/productDetail", r -> {
            JsonObject p = b.find("pointProducts", o -> intOf(o, "id") == r.getInt("productId", 0));
            return p == null ? fail("奖品不存在") : ok(p);
        });
        b.route("integral/applyExchangeProduct", r -> {
            int userId = r.getInt("userId", 0);
            JsonObject p = b.find("pointProducts", o -> intOf(o, "id") == r.getInt("productId", 0));
            if (b.find("users", o -> intOf(o, "id") == userId) == null) {
                return fail("用户不存在");
            }
            if (p == null || intOf(p, "status") != 1 || !inZone(p, r.getInt("zoneId", 0))) {
                return fail("奖品已下架");
            }
            if (intOf(p, "stock") <= 0) {
                return fail("奖品已兑完");
            }
            JsonObject points = points(b, userId);
            if (intOf(points, "available") < intOf(p, "integral")) {
                return fail("可用积分不足");
            }
            points.addProperty("available", intOf(points, "available") - intOf(p, "integral"));
            p.addProperty("stock", intOf(p, "stock") - 1);
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("productId", intOf(p, "id"));
            record.addProperty("productName", strOf(p, "productName"));
            record.addProperty("img", strOf(p, "img"));
            record.addProperty("integral", intOf(p, "integral"));
            record.addProperty("status", 0);
            record.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            b.insert("pointExchanges", record);
            record(b, userId, 0, -intOf(p, "integral"), "积分兑换：" + strOf(p, "productName"));
            JsonObject data = new JsonObject();
            data.addProperty("id", intOf(record, "id"));
            return ok(data);
        });
        b.route("integral/productExchangeRecord", r -> ok(listOf(page(newestFirst(
                b.select("pointExchanges", o -> intOf(o, "userId") == r.getInt("userId", 0))), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("integral/exchengeDetail", r -> {
            JsonObject record = b.find("pointExchanges", o -> intOf(o, "id") == r.getInt("recordId", 0));
            return record == null ? fail("没有该兑换记录") : ok(record);
        });
        // Whether the user's household has answered the zone's satisfaction survey (data 1).
        b.route(SHOP + "sign", r -> {
            JsonObject user = b.find("users", o -> intOf(o, "id") == r.getInt("userId", 0));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject paper = b.find("investPapers", o -> inZone(o, intOf(user, "zone_id")));
            if (paper == null) {
                return fail("暂无满意度调查");
            }
            return ok(answer(b, paper, intOf(user, "zone_id"), intOf(user, "house_code")) == null ? 0 : 1);
        });
        // The zone's survey: the blank paper as paperObj; at the top the household's answers
        // when it has answered, else the blank paper again.
        b.route("invest/getSysInvest", r -> {
            int zoneId = r.getInt("zoneId", 0);
            JsonObject paper = b.find("investPapers", o -> inZone(o, zoneId));
            if (paper == null) {
                return fail("暂无满意度调查");
            }
            JsonObject answered = answer(b, paper, zoneId, r.getInt("houseCode", 0));
            JsonObject data = (answered != null ? answered : blankPaper(b, paper, zoneId)).deepCopy();
            data.add("paperObj", blankPaper(b, paper, zoneId));
            return ok(data);
        });
        // The paper of a scanned survey code, with the code's id that the answer is sent with.
        b.route("invest/getPaper", r -> {
            JsonObject code = b.find("qrCodes", o -> strOf(o, "noKey").equals(r.get("noKey")) && intOf(o, "type") == 0);
            JsonObject paper = code == null ? null : b.find("investPapers", o -> intOf(o, "id") == intOf(code, "paperId"));
            if (paper == null) {
                return fail("问卷不存在");
            }
            JsonObject paperObj = blankPaper(b, paper, intOf(code, "zoneId"));
            paperObj.addProperty("investQrcodeId", intOf(code, "id"));
            JsonObject data = new JsonObject();
            data.add("paperObj", paperObj);
            return ok(data);
        });
        b.route("invest/addUserInvest", r -> {
            int userId = r.getInt("userId", 0);
            JsonObject user = b.find("users", o -> intOf(o, "id") == userId);
            JsonObject paper = b.find("investPapers", o -> intOf(o, "id") == r.getInt("paperId", 0));
            if (user == null || paper == null) {
                return fail("问卷不存在");
            }
            int zoneId = r.getInt("zoneId", intOf(user, "zone_id"));
            int houseCode = intOf(user, "house_code");
            if (answer(b, paper, zoneId, houseCode) != null) {
                return fail("您的家庭已参与过本次调查");
            }
            JsonArray subjects = JsonParser.parseString(r.params.getOrDefault("investContent", "[]")).getAsJsonArray();
            if (subjects.size() != paper.getAsJsonArray("subjectList").size()) {
                return fail("请完成全部题目");
            }
            for (JsonElement e : subjects) {
                JsonObject subject = e.getAsJsonObject();
                boolean chosen = false;
                if (subject.has("itemList")) {
                    for (JsonElement item : subject.getAsJsonArray("itemList")) {
                        chosen |= item.getAsJsonObject().has("isSelected") && item.getAsJsonObject().get("isSelected").getAsBoolean();
                    }
                }
                if (intOf(subject, "subjectType") != 3 && !chosen) {
                    return fail("请完成全部题目");
                }
            }
            JsonObject result = blankPaper(b, paper, zoneId);
            result.addProperty("paperId", intOf(paper, "id"));
            result.add("subjectList", subjects);
            result.addProperty("userId", userId);
            result.addProperty("zoneId", zoneId);
            result.addProperty("houseCode", houseCode);
            result.addProperty("type", r.getInt("type", 1));
            result.addProperty("investTitle", strOf(paper, "paperTitle"));
            result.addProperty("feedbackInfo", r.params.getOrDefault("feedbackInfo", ""));
            result.add("imgs", ServiceRoutes.files(r.get("images")));
            result.addProperty("investQrcodeId", r.getInt("investQrcodeId", 0));
            result.addProperty("integral", intOf(paper, "integral"));
            result.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            b.insert("investResults", result);
            earn(b, userId, 0, "参与" + strOf(paper, "paperTitle"), intOf(paper, "integral"));
            return ok(null);
        });
        // The household's answers of one kind (1 scan evaluations, 2 satisfaction surveys).
        b.route("invest/userResultV2", r -> ok(listOf(page(newestFirst(b.select("investResults",
                o -> intOf(o, "zoneId") == r.getInt("zoneId", 0) && intOf(o, "houseCode") == r.getInt("houseCode", 0)
                        && intOf(o, "type") == r.getInt("paperType", 2))), r.getInt("page", 1), r.getInt("rows", 20)))));
        b.route("invest/getUserInvestResult", r -> {
            JsonObject result = b.find("investResults", o -> intOf(o, "id") == r.getInt("investOwnerId", 0));
            return result == null ? fail("没有该记录") : ok(result);
        });
    }

    // ---- points and surveys ----

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static boolean signedOn(Backend b, int userId, String day) {
        return b.find("signIns", o -> intOf(o, "userId") == userId && strOf(o, "date").equals(day)) != null;
    }

    /** Days signed in a row, up to today (or up to yesterday when today is not signed yet). */
    static int streak(Backend b, int userId) {
        int start = signedOn(b, userId, day(0)) ? 0 : -1;
        int n = 0;
        while (signedOn(b, userId, day(start - n))) {
            n++;
        }
        return n;
    }

    static boolean doneToday(Backend b, int userId, int type) {
        String today = day(0);
        return b.find("pointRecords", o -> intOf(o, "userId") == userId && intOf(o, "type") == type
                && new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(strOf(o, "createTime")) * 1000)).equals(today)) != null;
    }

    static void earn(Backend b, int userId, int type, String title, int score) {
        JsonObject points = points(b, userId);
        points.addProperty("total", intOf(points, "total") + score);
        points.addProperty("available", intOf(points, "available") + score);
        record(b, userId, type, score, title);
    }

    /** The household's answers to the paper, or null. */
    static JsonObject answer(Backend b, JsonObject paper, int zoneId, int houseCode) {
        return b.find("investResults", o -> intOf(o, "paperId") == intOf(paper, "id")
                && intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode);
    }

    static JsonObject blankPaper(Backend b, JsonObject paper, int zoneId) {
        JsonObject out = paper.deepCopy();
        JsonObject zone = b.find("zones", z -> intOf(z, "id") == zoneId);
        out.addProperty("investAddress", zone == null ? "" : strOf(zone, "name"));
        out.remove("zoneIds");
        return out;
    }

    // ---- products ----

    static boolean inZone(JsonObject p, int zoneId) {
        for (JsonElement z : p.getAsJsonArray("zoneIds")) {
            if (z.getAsInt() == zoneId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject findProduct(Backend b, Backend.Request r) {
        String noKey = r.get("noKey");
        if (noKey != null && !noKey.isEmpty()) {
            return b.find("shopProducts", o -> strOf(o, "noKey").equals(noKey));
        }
        return b.find("shopProducts", o -> intOf(o, "id") == r.getInt("productId", 0));
    }

    /** The house's property-fee status: 2 paid this year, 1 paid last year, 0 neither. */
    static int wyfPayFlag(Backend b, JsonObject p, int zoneId, int houseCode) {
        if (paidYear(b, zoneId, houseCode, intOf(p, "currentYear"))) {
            return 2;
        }
        return paidYear(b, zoneId, houseCode, intOf(p, "lastYear")) ? 1 : 0;
    }

    static boolean paidYear(Backend b, int zoneId, int houseCode, int year) {
        return b.find("wyfPays", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode
                && intOf(o, "year") >= year) != null;
    }

    /** The product as the app reads it, with the asking house's fee status and purchases. */
    static JsonObject product(Backend b, JsonObject p, Backend.Request r) {
        JsonObject out = p.deepCopy();
        int zoneId = r.getInt("zoneId", 0);
        int houseCode = r.getInt("houseCode", 0);
        JsonObject info = new JsonObject();
        int flag = wyfPayFlag(b, p, zoneId, houseCode);
        info.addProperty("wyfPayFlag", flag);
        info.addProperty("nowYearPayNum", flag == 2 ? 1 : 0);
        info.addProperty("lastYearPayNum", flag >= 1 ? 1 : 0);
        int bought = 0;
        for (JsonElement e : b.table("shopOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode && intOf(o, "status") >= 1) {
                for (JsonElement item : o.getAsJsonArray("items")) {
                    if (intOf(item.getAsJsonObject(), "productId") == intOf(p, "id")) {
                        bought += intOf(item.getAsJsonObject(), "amount");
                    }
                }
            }
        }
        info.addProperty("userHasBuyNum", bought);
        out.add("userWyfInfo", info);
        if (p.has("endTime")) {
            out.addProperty("chaTime", Math.max(0, p.get("endTime").getAsLong() * 1000 - System.currentTimeMillis()));
        }
        JsonObject store = b.find("shopStores", o -> intOf(o, "id") == intOf(p, "storeId"));
        if (store != null) {
            out.add("shopSj", store.deepCopy());
        }
        out.addProperty("shareUrl", "http://shop.propertyhub.example/share?noKey=" + strOf(p, "noKey"));
        out.remove("zoneIds");
        return out;
    }

    /** Residents of the zone who paid for the product, newest first (at most 10). */
    static JsonArray buyers(Backend b, int productId, int zoneId) {
        JsonArray out = new JsonArray();
        JsonArray orders = newestFirst(b.select("shopOrders", o -> intOf(o, "zoneId") == zoneId && intOf(o, "status") >= 1));
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            boolean has = false;
            for (JsonElement item : o.getAsJsonArray("items")) {
                has |= intOf(item.getAsJsonObject(), "productId") == productId;
            }
            if (!has || out.size() >= 10) {
                continue;
            }
            JsonObject house = b.find("houses", h -> intOf(h, "zoneId") == zoneId && intOf(h, "houseCode") == intOf(o, "houseCode"));
            JsonObject user = b.find("users", u -> intOf(u, "id") == intOf(o, "userId"));
            JsonObject buyer = new JsonObject();
            buyer.addProperty("id", intOf(o, "id"));
            buyer.addProperty("name", strOf(o, "userName"));
            buyer.addProperty("sex", user != null ? intOf(user, "sex") : intOf(o, "sex"));
            buyer.addProperty("avatar", user != null ? strOf(user, "avtar") : "");
            buyer.addProperty("build", house == null ? 0 : intOf(house, "build"));
            buyer.addProperty("house", house == null ? 0 : Integer.parseInt(strOf(house, "houseName").replaceAll("\\D", "0")) / 100);
            buyer.addProperty("payTime", o.has("payTime") ? o.get("payTime").getAsLong() : 0);
            out.add(buyer);
        }
        return out;
    }

    /**
     * Prices the "orders" JSON (one ShoppingItem, or a list of them) for the house: the items,
     * total, the points the user can use and what is left to pay; or {"error": message}.
     */
    static JsonObject price(Backend b, Backend.Request r) {
        JsonObject out = new JsonObject();
        String json = r.get("orders");
        if (json == null || json.isEmpty()) {
            out.addProperty("error", "请选择商品");
            return out;
        }
        JsonElement parsed = JsonParser.parseString(json);
        JsonArray lines = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (parsed.isJsonObject()) {
            lines.add(parsed);
        }
        int userId = r.getInt("userId", 0);
        JsonObject user = b.find("users", o -> intOf(o, "id") == userId);
        if (user == null) {
            out.addProperty("error", "请先登录");
            return out;
        }
        int zoneId = r.getInt("zoneId", intOf(user, "zone_id"));
        int houseCode = intOf(user, "house_code");
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        JsonObject product = null;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = b.find("shopProducts", o -> intOf(o, "id") == intOf(line, "productId"));
            if (p == null || !inZone(p, zoneId)) {
                out.addProperty("error", "商品不存在或已下架");
                return out;
            }
            if (intOf(p, "status") <= 0 || intOf(p, "isSellOut") == 1) {
                out.addProperty("error", "商品已抢光");
                return out;
            }
            product = p;
            JsonObject priced = p;
            if (p.has("zhList") && p.getAsJsonArray("zhList").size() > 0) {
                priced = null;
                for (JsonElement g : p.getAsJsonArray("zhList")) {
                    if (intOf(g.getAsJsonObject(), "id") == intOf(line, "zhId")) {
                        priced = g.getAsJsonObject();
                    }
                }
                if (priced == null) {
                    out.addProperty("error", "请选择" + strOf(p, "zhName"));
                    return out;
                }
            }
            int amount = intOf(line, "amount");
            if (amount < 1) {
                out.addProperty("error", "数量有误");
                return out;
            }
            int limit = intOf(p, "limitBuyNum");
            int bought = product(b, p, houseRequest(r, zoneId, houseCode)).getAsJsonObject("userWyfInfo").get("userHasBuyNum").getAsInt();
            if (limit > 0 && bought + amount > limit) {
                out.addProperty("error", "每户家庭限购" + limit + "份");
                return out;
            }
            int flag = wyfPayFlag(b, p, zoneId, houseCode);
            double unit = priced.get("price").getAsDouble();
            String yearKey = flag == 2 ? "priceCurrentYear" : flag == 1 ? "priceLastYear" : null;
            if (intOf(p, "isPriceMode") == 1 && yearKey != null && priced.has(yearKey) && priced.get(yearKey).getAsDouble() > 0) {
                unit = priced.get(yearKey).getAsDouble();
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", intOf(p, "id"));
            item.addProperty("productId", intOf(p, "id"));
            item.addProperty("name", strOf(p, "name"));
            item.addProperty("productName", strOf(p, "shortName"));
            item.addProperty("avatar", strOf(p, "avatar"));
            item.addProperty("storeId", intOf(p, "storeId"));
            if (priced != p) {
                JsonObject zh = new JsonObject();
                zh.addProperty("id", intOf(priced, "id"));
                zh.addProperty("name", strOf(priced, "name"));
                zh.addProperty("amount", intOf(priced, "amount"));
                item.add("zhObj", zh);
            }
            item.addProperty("price", unit);
            item.addProperty("payPrice", unit);
            item.addProperty("amount", amount);
            item.addProperty("selectedAmount", amount);
            item.addProperty("isSelected", true);
            items.add(item);
            total = total.add(BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(amount)));
        }
        total = total.setScale(2, RoundingMode.HALF_UP);
        int available = intOf(points(b, userId), "available");
        int useJf = product != null && intOf(product, "canUseJf") == 1
                ? Math.min(available, total.multiply(BigDecimal.valueOf(JF_PER_YUAN)).intValue()) : 0;
        BigDecimal mortgage = BigDecimal.valueOf(useJf).divide(BigDecimal.valueOf(JF_PER_YUAN), 2, RoundingMode.HALF_UP);
        out.add("product", product);
        out.add("items", items);
        out.addProperty("total", total.doubleValue());
        out.addProperty("availableJf", available);
        out.addProperty("useJf", useJf);
        out.addProperty("mortgagePrice", mortgage.doubleValue());
        out.addProperty("realPay", total.subtract(mortgage).doubleValue());
        out.addProperty("backJf", product == null ? 0 : total.multiply(BigDecimal.valueOf(intOf(product, "backJfScale"))).intValue());
        return out;
    }

    private static Backend.Request houseRequest(Backend.Request r, int zoneId, int houseCode) {
        Backend.Request q = new Backend.Request(r.host, r.path);
        q.params.put("zoneId", String.valueOf(zoneId));
        q.params.put("houseCode", String.valueOf(houseCode));
        return q;
    }

    // ---- orders ----

    /** An order as the app reads it (list row and detail). */
    static JsonObject order(Backend b, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.add("orderItemList", out.remove("items"));
        JsonObject store = b.find("shopStores", s -> intOf(s, "id") == intOf(o, "storeId"));
        if (store != null) {
            out.add("shopSj", store.deepCopy());
            out.addProperty("contactMobile", strOf(store, "contactPhone"));
        }
        JsonObject zone = b.find("zones", z -> intOf(z, "id") == intOf(o, "zoneId"));
        out.addProperty("zoneName", zone == null ? "" : strOf(zone, "name"));
        int amount = 0;
        for (JsonElement item : out.getAsJsonArray("orderItemList")) {
            amount += intOf(item.getAsJsonObject(), "amount");
        }
        out.addProperty("totalAmount", amount);
        return out;
    }

    /** The order is paid: it goes to "备货中" and the points it used are spent. */
    static void paid(Backend b, JsonObject order) {
        order.addProperty("status", 1);
        order.addProperty("payTime", String.valueOf(System.currentTimeMillis() / 1000));
        if (intOf(order, "useJf") > 0) {
            JsonObject points = points(b, intOf(order, "userId"));
            points.addProperty("total", intOf(points, "total") - intOf(order, "useJf"));
            points.addProperty("available", intOf(points, "available") - intOf(order, "useJf"));
            record(b, intOf(order, "userId"), 0, -intOf(order, "useJf"), "商城购物抵扣");
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("userId", intOf(order, "userId"));
        message.addProperty("refType", 1);
        message.addProperty("smallType", intOf(order, "useJf") > 0 ? (order.get("realPay").getAsDouble() > 0 ? 1 : 2) : 0);
        message.addProperty("title", "订单" + strOf(order, "orderNo") + "支付成功");
        JsonObject info = new JsonObject();
        info.addProperty("money", order.get("realPay").getAsDouble());
        message.addProperty("info", info.toString());
        message.addProperty("h5Url", "");
        message.addProperty("createTime", strOf(order, "payTime"));
        b.insert("shopMessages", message);
    }

    static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ---- points ----

    /** The user's points row {userId, total, available}, made empty on first use. */
    static JsonObject points(Backend b, int userId) {
        JsonObject row = b.find("points", o -> intOf(o, "userId") == userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("total", 0);
            row.addProperty("available", 0);
            b.table("points").add(row);
        }
        return row;
    }

    static void record(Backend b, int userId, int type, int score, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("type", type);
        row.addProperty("typeName", title);
        row.addProperty("integral", score);
        row.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        b.insert("pointRecords", row);
    }

    // ---- messages ----

    /** System news (type 2) of the zone, or the user's own messages (type 1). */
    static JsonArray messages(Backend b, int userId, int zoneId, int type) {
        return b.select("shopMessages", m -> intOf(m, "type") == type
                && (type == 2 ? intOf(m, "zoneId") == zoneId : intOf(m, "userId") == userId));
    }

    static int unseen(Backend b, int userId, int zoneId, int type) {
        int n = 0;
        for (JsonElement e : messages(b, userId, zoneId, type)) {
            n += seen(e.getAsJsonObject(), userId) ? 0 : 1;
        }
        return n;
    }

    static boolean seen(JsonObject m, int userId) {
        if (m.has("seenBy")) {
            for (JsonElement u : m.getAsJsonArray("seenBy")) {
                if (u.getAsInt() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    static void markSeen(JsonObject m, int userId) {
        if (!seen(m, userId)) {
            if (!m.has("seenBy")) {
                m.add("seenBy", new JsonArray());
            }
            m.getAsJsonArray("seenBy").add(userId);
        }
    }

    /** A private key for signing payment orders (PKCS#8, Base64), as the pay server issues it. */
    static synchronized String payKey() throws Exception {
        if (payKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            payKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        }
        return payKey;
    }
}
