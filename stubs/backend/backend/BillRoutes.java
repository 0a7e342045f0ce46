/*
 * Part of the backend stand-in: bills and payment (fee types per zone, unpaid bills, placing a
 * payment order, Alipay's notification of a payment, bill history and detail) and the household
 * wallet (balance, recharge, records).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.intOf;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.strOf;

class BillRoutes {

    /** Where Alipay tells this server that an order was paid (the order's payBackUrl). */
    static final String NOTIFY_URL = "http://wuyeapi.propertyhub.example/api/alipay/notify";
    /** The bill type codes and the fields of bills/items/unPayNum that count them. */
    private static final String[] COUNT_KEYS = {"", "property", "energy", "water", "car", "temp", "deposit",
            "electric", "heat", "shopRent", "elevator", "garbageQy"};
    /** The merchant key the server hands the app to sign Alipay orders with, made once per run. */
    private static String merchantKey;

    static void register(Backend b) {
        registerBills(b);
        registerPayment(b);
        registerWallet(b);
    }

    // ---- bills ----

    private static void registerBills(Backend b) {
        b.route("getZonesZdV3", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            JsonObject zone = b.find("payZones", o -> intOf(o, "zoneId") == zoneId);
            JsonObject zonesInfo = new JsonObject();
            zonesInfo.addProperty("canPay", zone != null && zone.get("canPay").getAsBoolean());
            zonesInfo.addProperty("hasOpenNsc", zone == null ? 0 : intOf(zone, "hasOpenNsc"));
            zonesInfo.add("billTypeList", zone == null ? new JsonArray() : zone.get("billTypeList").deepCopy());
            JsonObject houseInfo = new JsonObject();
            JsonObject data = new JsonObject();
            if (zone != null && intOf(zone, "hasOpenNsc") == 1) {
                String nscHouseId = strOf(zone, "nscZoneId") + "-" + houseCode;
                zonesInfo.addProperty("nscZoneId", strOf(zone, "nscZoneId"));
                houseInfo.addProperty("nscHouseId", nscHouseId);
                data.addProperty("cscLinkBaseUrl", strOf(zone, "cscLinkBaseUrl")
                        + "?PrecinctID=" + strOf(zone, "nscZoneId") + "&HouseID=" + nscHouseId);
            }
            data.add("zonesInfo", zonesInfo);
            data.add("houseInfo", houseInfo);
            return ok(data);
        });
        b.route("bills/items/unPayNum", r -> {
            JsonObject counts = new JsonObject();
            for (int type = 1; type < COUNT_KEYS.length; type++) {
                counts.addProperty(COUNT_KEYS[type], 0);
            }
            for (JsonElement bill : houseBills(b, r)) {
                JsonObject o = bill.getAsJsonObject();
                if (intOf(o, "status") == 0 && intOf(o, "type") > 0 && intOf(o, "type") < COUNT_KEYS.length) {
                    String key = COUNT_KEYS[intOf(o, "type")];
                    counts.addProperty(key, counts.get(key).getAsInt() + 1);
                }
            }
            return ok(counts);
        });
        b.route("bills/items", r -> {
            int type = r.getInt("type", 0);
            JsonArray data = new JsonArray();
            for (JsonElement bill : houseBills(b, r)) {
                JsonObject o = bill.getAsJsonObject();
                if (intOf(o, "status") == 0 && intOf(o, "type") == type) {
                    JsonObject item = new JsonObject();
                    item.addProperty("bid", intOf(o, "id"));
                    item.add("money", o.get("money"));
                    item.addProperty("title", strOf(o, "title"));
                    item.addProperty("type", type);
                    item.add("items", o.get("items"));
                    data.add(item);
                }
            }
            return ok(data);
        });
        b.route("bills_v2", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement bill : houseBills(b, r)) {
                JsonObject o = bill.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("bid", intOf(o, "id"));
                row.add("total", o.get("money"));
                row.addProperty("title", strOf(o, "title"));
                row.addProperty("status", intOf(o, "status"));
                row.addProperty("type", intOf(o, "type"));
                rows.add(row);
            }
            JsonObject zone = b.find("payZones", o -> intOf(o, "zoneId") == r.getInt("zoneId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("canPay", zone != null && zone.get("canPay").getAsBoolean());
            data.add("list", Backend.listOf(page(rows, r.getInt("page", 1), r.getInt("rows", 20))));
            return ok(data);
        });
        b.route("bills/detail", r -> {
            JsonObject bill = b.find("bills", o -> intOf(o, "id") == r.getInt("id", 0));
            if (bill == null) {
                return fail("账单不存在");
            }
            JsonObject data = bill.deepCopy();
            if (!data.has("payType")) {
                data.addProperty("payType", -1);
            }
            return ok(data);
        });
    }

    /** The bills of the zone and house sent, newest first. */
    private static JsonArray houseBills(Backend b, Backend.Request r) {
        int zoneId = r.getInt("zoneId", 0);
        int houseCode = r.getInt("houseCode", 0);
        return newestFirst(b.select("bills", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode));
    }

    /** How many bills of one type (1 property, 3 water, 5 temporary ...) the house has unpaid. */
    static int unpaid(Backend b, int zoneId, int houseCode, int type) {
        return b.select("bills", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode
                && intOf(o, "type") == type && intOf(o, "status") == 0).size();
    }

    // ---- payment ----

    private static void registerPayment(Backend b) {
        b.route("pay/apply_v3", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            JsonArray bids = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            List<String> titles = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (String id : String.valueOf(r.get("bids")).split(",")) {
                JsonObject bill = b.find("bills", o -> String.valueOf(intOf(o, "id")).equals(id.trim()));
                if (bill == null || intOf(bill, "zoneId") != zoneId || intOf(bill, "houseCode") != houseCode
                        || !seen.add(intOf(bill, "id"))) {
                    return fail("账单不存在");
                }
                if (intOf(bill, "status") != 0) {
                    return fail("账单已支付，请刷新");
                }
                bids.add(intOf(bill, "id"));
                total = total.add(bill.get("money").getAsBigDecimal());
                titles.add(strOf(bill, "title"));
            }
            if (!sameMoney(total, r.get("requiredMoney"))) {
                return fail("支付金额与账单不符");
            }
            JsonObject order = newOrder(b, "bills", zoneId, houseCode, r.getInt("uid", 0), total, String.join("，", titles));
            order.add("bids", bids);
            return ok(payData(order));
        });
        // Alipay's asynchronous notification (out_trade_no, trade_status, total_amount): the only
        // way an order becomes paid. Alipay expects the text "success".
        b.route("alipay/notify", r -> {
            JsonObject order = b.find("payOrders", o -> strOf(o, "tradeNo").equals(r.get("out_trade_no")));
            if (order == null || !"TRADE_SUCCESS".equals(r.get("trade_status"))
                    || !sameMoney(order.get("money").getAsBigDecimal(), r.get("total_amount"))) {
                return "failure";
            }
            if (intOf(order, "status") == 0) {
                order.addProperty("status", 1);
                settle(b, order);
            }
            return "success";
        });
    }

    /** Applies a paid order: its bills become paid by Alipay, or the wallet grows by a recharge. */
    private static void settle(Backend b, JsonObject order) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if ("bills".equals(strOf(order, "kind"))) {
            for (JsonElement id : order.getAsJsonArray("bids")) {
                JsonObject bill = b.find("bills", o -> intOf(o, "id") == id.getAsInt());
                bill.addProperty("status", 1);
                bill.addProperty("payType", 0);
                bill.addProperty("number", strOf(order, "tradeNo"));
                bill.addProperty("finishTime", now);
            }
        } else {
            JsonObject wallet = wallet(b, intOf(order, "zoneId"), intOf(order, "houseCode"));
            wallet.addProperty("balance", wallet.get("balance").getAsBigDecimal().add(order.get("money").getAsBigDecimal()));
            JsonObject record = new JsonObject();
            record.addProperty("zoneId", intOf(order, "zoneId"));
            record.addProperty("houseCode", intOf(order, "houseCode"));
            record.addProperty("type", 1);
            record.add("amount", order.get("money"));
            record.addProperty("createtime", now);
            b.insert("walletRecords", record);
        }
    }

    private static JsonObject newOrder(Backend b, String kind, int zoneId, int houseCode, int uid, BigDecimal money, String title) {
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", String.format("WL%d%04d", System.currentTimeMillis(), b.table("payOrders").size() + 1));
        order.addProperty("kind", kind);
        order.addProperty("zoneId", zoneId);
        order.addProperty("houseCode", houseCode);
        order.addProperty("uid", uid);
        order.addProperty("money", money.setScale(2, RoundingMode.HALF_UP));
        order.addProperty("title", title);
        order.addProperty("status", 0);
        return b.insert("payOrders", order);
    }

    /** What the app needs to have Alipay pay the order (FeeEntity.Fee). */
    private static JsonObject payData(JsonObject order) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", strOf(order, "tradeNo"));
        data.addProperty("needPay", 1);
        data.addProperty("appId", "2021000000000000");
        data.addProperty("secretKey", merchantKey());
        data.addProperty("signType", "RSA2");
        data.addProperty("title", strOf(order, "title"));
        data.addProperty("payBackUrl", NOTIFY_URL);
        data.add("totalMoney", order.get("money"));
        return data;
    }

    private static synchronized String merchantKey() throws Exception {
        if (merchantKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            merchantKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        }
        return merchantKey;
    }

    private static boolean sameMoney(BigDecimal expected, String sent) {
        try {
            return sent != null && expected.compareTo(new BigDecimal(sent.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- wallet ----

    private static void registerWallet(Backend b) {
        b.route("wallet/getWalletInfo", r -> {
            JsonObject wallet = wallet(b, r.getInt("zoneId", 0), r.getInt("houseCode", 0));
            JsonObject data = new JsonObject();
            data.addProperty("balanceAmount", wallet.get("balance").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
            return ok(data);
        });
        b.route("pay/recharge", r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(String.valueOf(r.get("amount")).trim());
            } catch (NumberFormatException e) {
                return fail("请输入正确的充值金额");
            }
            if (amount.signum() <= 0 || amount.scale() > 2) {
                return fail("请输入正确的充值金额");
            }
            JsonObject order = newOrder(b, "recharge", r.getInt("zoneId", 0), r.getInt("houseCode", 0),
                    r.getInt("uid", 0), amount, "自动缴费充值");
            return ok(payData(order));
        });
        b.route("wallet/readWalletRecord", r -> {
            int zoneId = r.getInt("zoneId", 0);
            int houseCode = r.getInt("houseCode", 0);
            JsonArray rows = newestFirst(b.select("walletRecords",
                    o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode));
            return ok(Backend.listOf(page(rows, r.getInt("page", 1), r.getInt("rows", 20))));
        });
    }

    /** The household's wallet, opened with a zero balance the first time it is asked for. */
    private static JsonObject wallet(Backend b, int zoneId, int houseCode) {
        JsonObject wallet = b.find("wallets", o -> intOf(o, "zoneId") == zoneId && intOf(o, "houseCode") == houseCode);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("zoneId", zoneId);
            wallet.addProperty("houseCode", houseCode);
            wallet.addProperty("balance", 0);
            b.insert("wallets", wallet);
        }
        return wallet;
    }

    static JsonArray newestFirst(JsonArray rows) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort((x, y) -> intOf(y.getAsJsonObject(), "id") - intOf(x.getAsJsonObject(), "id"));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }
}
