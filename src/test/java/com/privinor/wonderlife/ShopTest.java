/*
 * Tests the shop screens under Robolectric against the shared backend from TestSupport.backend().
 * Each test creates its own resident with newResident, and some seed orders straight into backend
 * tables with addOrder. Most open the shop tab with openShop, then walk the pages by waiting for
 * fragments with await and top and by tapping views with click, tap, pick and answer. Payment goes
 * through PayTask, whose result status a test sets and tearDown clears. notifyPaid and
 * openOrderFromPush feed in the payment notice and the push that reach the app from outside.
 * Assertions read both the screens and the backend rows that the app's requests changed.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.PayFeeFragment;
import com.privinor.wonderlife.fragment.shop.OrderConfirmFragment3;
import com.privinor.wonderlife.fragment.shop.OrderDetailFragment3;
import com.privinor.wonderlife.fragment.shop.PaySuccessFragment3;
import com.privinor.wonderlife.fragment.shop.ProductDetailFragment3;
import com.privinor.wonderlife.fragment.shop.RefundDetailFragment2;
import com.privinor.wonderlife.fragment.shop.RefundFragment3;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.ShopFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.orders.OrderTabFragment;
import backend.Backend;

/**
 * The shop against the backend stand-in: the shop tab's featured product and its detail page
 * (price by the household's property-fee payments), buying through the amount panel, the order
 * confirmation and payment, sharing, the orders by status, an order's detail with pickup
 * confirmation and after-sale refund, and the shop messages. Each test uses its own resident (a
 * new household of 示例花园) so that the shared stand-in's rows of other tests do not matter.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestCase {

    /**
     * Counts the residents made in this JVM. newResident adds this count to a time-based part, so
     * that ids, mobiles and house codes differ between residents.
     */
    private static final AtomicInteger residents = new AtomicInteger();

    @Before
    public void setUp() {
        // Same preparation as in HomeTest: the backend is obtained and IsFirstLaunch is stored as
        // false before any activity is built.
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @After
    public void tearDown() {
        // Clears the PayTask result status a test set, such as the 9000 of the Alipay test, so the
        // next test starts with the status unset.
        PayTask.setResultStatusForTest(null);
    }

    /**
     * A verified resident of 示例花园 in a household of its own, with the given points and the
     * property fee paid up to the given year (0: never): the user row the registration and
     * verification would leave on the server. Returns its mobile (password 123456).
     */
    static JsonObject newResident(int points, int feePaidYear) {
        Backend b = TestSupport.backend();
        // n is the counter plus a multiple of 100 taken from System.nanoTime(), so n % 100 equals
        // the counter's last two digits. For example, counter 3 and a nanoTime % 1000 of 457 give
        // n 45703. That yields id 46703, house code 95703, mobile 13900045703 (n padded to seven
        // digits) and room 103.
        int n = residents.incrementAndGet() + (int) (System.nanoTime() % 1000) * 100;
        // A deep copy of user 101's row keeps that user's other fields, while the fields set below
        // make it a new user; the row in the table is left as it was.
        JsonObject user = b.find("users", o -> Backend.intOf(o, "id") == 101).deepCopy();
        int id = 1000 + n;
        int houseCode = 50000 + n;
        user.addProperty("id", id);
        user.addProperty("mobile", "1390" + String.format("%07d", n));
        user.addProperty("name", "住户" + n);
        user.addProperty("house_code", houseCode);
        user.addProperty("houseCodeName", "5栋1单元" + (100 + n % 100));
        // Holds the backend's lock while adding the user, house, points and fee rows, so other
        // code that locks the backend sees all of them or none.
        synchronized (b) {
            b.table("users").add(user);
            JsonObject house = new JsonObject();
            house.addProperty("zoneId", 34);
            house.addProperty("build", 5);
            house.addProperty("houseCode", houseCode);
            house.addProperty("houseName", String.valueOf(100 + n % 100));
            b.table("houses").add(house);
            JsonObject p = new JsonObject();
            p.addProperty("userId", id);
            p.addProperty("total", points);
            p.addProperty("available", points);
            b.table("points").add(p);
            // A feePaidYear of 0 adds no wyfPays row, meaning the household has never paid.
            if (feePaidYear > 0) {
                JsonObject fee = new JsonObject();
                fee.addProperty("zoneId", 34);
                fee.addProperty("houseCode", houseCode);
                fee.addProperty("year", feePaidYear);
                b.table("wyfPays").add(fee);
            }
        }
        return user;
    }

    /** An order of the resident with the given status, as the shop's staff would have moved it. */
    static String addOrder(JsonObject user, int status, int productId, int amount) {
        // Builds a one-item order from the product's row: its name, short name, avatar and price.
        // No points are used (useJf 0) and pickup is at 物业服务中心. For example, product 2 at ¥12 with
        // amount 2 gives a totalCharge and realPay of 24.0, as the refund test checks.
        Backend b = TestSupport.backend();
        JsonObject product = b.find("shopProducts", o -> Backend.intOf(o, "id") == productId);
        JsonObject item = new JsonObject();
        item.addProperty("id", productId);
        item.addProperty("productId", productId);
        item.addProperty("name", Backend.strOf(product, "name"));
        item.addProperty("productName", Backend.strOf(product, "shortName"));
        item.addProperty("avatar", Backend.strOf(product, "avatar"));
        item.addProperty("price", product.get("price").getAsDouble());
        item.addProperty("payPrice", product.get("price").getAsDouble());
        item.addProperty("amount", amount);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        // The order number joins the user id with the table's row count plus one. User 46703, with
        // 7 rows already in shopOrders, gets SO46703X8.
        String orderNo = "SO" + Backend.intOf(user, "id") + "X" + (b.table("shopOrders").size() + 1);
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", Backend.intOf(user, "id"));
        order.addProperty("zoneId", 34);
        order.addProperty("houseCode", Backend.intOf(user, "house_code"));
        order.addProperty("storeId", 1);
        order.addProperty("userName", Backend.strOf(user, "name"));
        order.addProperty("isZt", 1);
        order.addProperty("ztAddress", "物业服务中心");
        order.add("items", items);
        order.addProperty("totalCharge", product.get("price").getAsDouble() * amount);
        order.addProperty("realPay", product.get("price").getAsDouble() * amount);
        order.addProperty("useJf", 0);
        // createTime and payTime are the current time in epoch seconds, stored as strings.
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("payTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("shStatus", 0);
        order.addProperty("status", status);
        // insert runs under the backend's lock, like the rows newResident adds.
        synchronized (b) {
            b.insert("shopOrders", order);
        }
        return orderNo;
    }

    static JsonObject order(String orderNo) {
        // Returns the shopOrders row with this order number. It is read again on each call, so a
        // test sees the status changes the app's requests made.
        return TestSupport.backend().find("shopOrders", o -> Backend.strOf(o, "orderNo").equals(orderNo));
    }

    /** Logs the resident in on the main screen and opens the shop tab as the app's own call does. */
    static MainActivity openShop(JsonObject user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, Backend.strOf(user, "mobile"), "123456");
        // The shop tab's button opens the WeChat mini program for a verified user; the app shows
        // its own shop screen through MainActivity.selectTab(2) (PaySuccessFragment3's 返回首页).
        MainActivity.instance.selectTab(2);
        // Waits for ShopFragment3 and its view, then for the featured product's name as the sign
        // that the shop's data has loaded.
        ShopFragment3 shop = await(main, ShopFragment3.class);
        TestSupport.advanceUntil(() -> "高山红富士苹果".contentEquals(shop.tvProductName.getText()));
        return main;
    }

    /**
     * Scans only the activity's top-level fragments and keeps the last instance of the type in the
     * manager's list. Returns null when there is none.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = (T) f;
            }
        }
        return found;
    }

    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        // Polls until the fragment exists and also has a view, since the tests read its view
        // fields right after.
        TestSupport.advanceUntil(() -> top(activity, type) != null && top(activity, type).getView() != null);
        return top(activity, type);
    }

    static void tap(View root, String text) {
        // Fails with the text in the message when no view shows it. Idling afterwards runs what
        // the click posted to the main thread.
        View view = TestSupport.findByText(root, text);
        assertNotNull("nothing shows " + text, view);
        TestSupport.clickable(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search: the root is checked first, then each child in order. Returns null
        // when no view of the type is in the tree.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, then what the tap queued on the main thread (ButterKnife lets the next tap through). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Picks the pickup point on the confirmation page. The page asks for a choice ("请选择") when
     * the zone's pickup points arrived before the order summary; otherwise it shows the default.
     */
    static void choosePickup(OrderConfirmFragment3 confirm, String name) {
        // When the page shows a default point instead, nothing is picked, so the order goes with
        // that default whatever name is passed.
        TextView location = confirm.getView().findViewById(R.id.tvLocation);
        if ("请选择".contentEquals(location.getText())) {
            click(confirm.getView().findViewById(R.id.lLocation));
            pick(name);
            assertEquals(name, text(location));
        }
    }

    /** Picks the entry with this text in the list dialog on top. */
    static void pick(String entry) {
        // Takes the latest dialog as an AppCompat AlertDialog and compares String.valueOf of each
        // adapter item with the entry. The first match is clicked through performItemClick and the
        // looper idled. An entry the list lacks ends in an AssertionError.
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Presses the dialog's button with this text. */
    static void answer(String button) {
        // Asserts that the latest dialog is still showing before tapping its button by text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), button);
    }

    @Test
    public void theShopShowsTheFeaturedProductAndItsDetailWithTheHouseholdsPriceCountdownAndBuyers() {
        // Paid up to 2025: the shop tab shows this household ¥98.0 for the featured apples, plus
        // three shop messages and three recommendations.
        JsonObject user = newResident(0, 2025);
        MainActivity main = openShop(user);
        ShopFragment3 shop = top(main, ShopFragment3.class);
        assertEquals("¥98.0", text(shop.tvPrice));
        assertEquals("销售商：示例农场", text(shop.tvStoreName));
        assertEquals(View.VISIBLE, shop.mCountDown.getVisibility());
        assertEquals("3", text(shop.tvMsgNum));
        assertEquals(3, shop.adapter.getData().size());

        click(shop.btnBuy);
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> "昭通高山红富士苹果".contentEquals(detail.tvName.getText()));
        // Paid up to last year: last year's price, and this year's saving offered in row 2.
        assertEquals("¥108.0", text(detail.tvPrice));
        // Row 2 offers ¥98 for paying through 2026, 10 below the ¥108 shown, and row 3 shows the
        // full ¥128. A household with no fees paid sees 30 and 20 off in the sold-out test: 128 −
        // 20 = 108 and 128 − 30 = 98.
        assertEquals("¥98", text(detail.tvPrice2));
        assertEquals("缴纳至2026年物业费立减10元", text(detail.tvTip2));
        assertEquals("¥128", text(detail.tvPrice3));
        assertEquals(View.VISIBLE, detail.mCountDown.getVisibility());
        assertTrue(text(detail.mCountDown).contains("天"));
        assertEquals("限量500件", text(detail.tvAmount));
        assertTrue(detail.btnBuy.isEnabled());
        // Buyers: the zone's households that paid for it, newest first.
        assertEquals(View.VISIBLE, detail.lBuy.getVisibility());
        // The buyers' ticker fills in later, and at least three entries must be shown.
        TestSupport.advanceUntil(() -> detail.mToast.getVisibility() == View.VISIBLE && detail.mToast.getRealCount() >= 3);
    }

    @Test
    public void aZoneWithoutAFeaturedProductHidesItAndStillListsTheRecommendations() {
        // Setting index 0 on every product leaves the zone with no featured product. lProduct is
        // then hidden while the three recommendations still load.
        for (com.google.gson.JsonElement product : TestSupport.backend().table("shopProducts")) {
            product.getAsJsonObject().addProperty("index", 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is selected directly, because openShop waits for a featured product that no
        // longer exists.
        TestSupport.logIn(main, Backend.strOf(newResident(0, 0), "mobile"), "123456");
        MainActivity.instance.selectTab(2);
        ShopFragment3 shop = await(main, ShopFragment3.class);
        TestSupport.advanceUntil(() -> shop.adapter.getData().size() == 3);
        assertEquals(View.GONE, shop.lProduct.getVisibility());
    }

    @Test
    public void buyNowConfirmsTheOrderStaysUnpaidUntilAlipayPaysThenShowsTheSuccessPage() {
        JsonObject user = newResident(0, 0);
        MainActivity main = openShop(user);
        ShopFragment3 shop = top(main, ShopFragment3.class);
        // A recommendation: 五常大米, ¥12.
        shop.onItemSelected(0, shop.adapter.getData().get(0));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        // The buy button is polled together with the price, so the tap below happens only once the
        // product has loaded.
        TestSupport.advanceUntil(() -> detail.btnBuy.isEnabled() && "¥12.0".contentEquals(detail.tvPrice.getText()));

        click(detail.btnBuy);
        // The amount panel is an AmountPanel3, found inside the bottom sheet once the sheet shows;
        // one tap on + takes the count from 1 to 2.
        TestSupport.advanceUntil(() -> detail.mBottomSheetLayout.isSheetShowing());
        View panel = find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class);
        click(panel.findViewById(R.id.ibAdd));
        assertEquals("2", text(panel.findViewById(R.id.tvNum)));
        click(panel.findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page, OrderConfirmFragment3.class);
        // Two at ¥12 gives the expected 应付：¥24.0, and the line is shown as x2.
        TestSupport.advanceUntil(() -> "应付：¥24.0".contentEquals(confirm.tvTotal.getText()));
        assertNotNull(TestSupport.findByText(confirm.getView(), "x2"));
        choosePickup(confirm, "北门快递柜旁");

        // A second tap before the order is answered makes no second order.
        click(confirm.btnConfirm);
        click(confirm.btnConfirm);
        // The user's first order row must be unpaid (status 0), with a realPay of 24.0.
        TestSupport.advanceUntil(() -> TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")) != null);
        JsonObject unpaid = TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals(0, Backend.intOf(unpaid, "status"));
        assertEquals(24.0, unpaid.get("realPay").getAsDouble(), 0.001);
        // Alipay answered "not paid": the page stays and the order can be confirmed again.
        String orderNo = Backend.strOf(unpaid, "orderNo");
        // PayTask's last order info containing the order number shows the payment was handed over
        // for this order. With no result status set, the page must stay after a second of idling.
        TestSupport.advanceUntil(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(orderNo));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(top(page, PaySuccessFragment3.class));

        // 9000 is Alipay's result status for a paid trade, so the next confirm reaches
        // PaySuccessFragment3 showing 24.0.
        PayTask.setResultStatusForTest("9000");
        click(confirm.btnConfirm);
        PaySuccessFragment3 success = await(page, PaySuccessFragment3.class);
        assertEquals("24.0", text(success.tvPrice));
        // Alipay's own notice to the shop server marks the paid trade.
        JsonArray mine = TestSupport.backend().select("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals(2, mine.size());
        // The second confirm made a second order, so the user has two rows. The payment and the
        // paid notice refer to the later one, mine.get(1).
        String paid = Backend.strOf(mine.get(1).getAsJsonObject(), "orderNo");
        assertTrue(PayTask.getLastOrderInfo() + " / " + mine, PayTask.getLastOrderInfo().contains(paid));
        assertEquals("success", notifyPaid(paid));
        click(success.btnSeeOrder);
        assertNotNull(await(page, OrderTabFragment.class));
        // After notifyPaid, the 全部 tab lists both orders: the paid one (status 1) first, the
        // unpaid one second. Tab 1 then holds only the paid one.
        TestSupport.advanceUntil(() -> orders(page, 0).size() == 2);
        assertEquals(1, orders(page, 0).get(0).getStatus());
        assertEquals(0, orders(page, 0).get(1).getStatus());
        TestSupport.advanceUntil(() -> orders(page, 1).size() == 1);
    }

    @Test
    public void anOrderThePointsPayInFullGoesStraightToSuccessAndShowsInMyOrdersByStatus() {
        // 1500 points, plus two seeded orders: one waiting for pickup (status 2) and one complete
        // (status 3).
        JsonObject user = newResident(1500, 0);
        String ready = addOrder(user, 2, 1, 1);
        addOrder(user, 3, 2, 3);
        MainActivity main = openShop(user);
        ShopFragment3 shop = top(main, ShopFragment3.class);
        shop.onItemSelected(0, shop.adapter.getData().get(0));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> "五常稻花香大米5kg".contentEquals(detail.tvName.getText()) && detail.btnBuy.isEnabled());
        click(detail.btnBuy);
        click(find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class).findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page, OrderConfirmFragment3.class);
        // One bag at ¥12 is paid in full by points, at 100 points per yuan: 12 × 100 = 1200 of the
        // 1500 are used. That leaves the 300 available checked below, and 应付 is ¥0.0.
        TestSupport.advanceUntil(() -> "应付：¥0.0".contentEquals(confirm.tvTotal.getText()));
        assertNotNull(TestSupport.findByText(confirm.getView(), "共1500积分，使用1200分，抵¥12.0"));
        choosePickup(confirm, "物业服务中心");
        // On a short screen the remark row is not laid out; the order still goes, with no remark.
        confirm.mRecyclerView.getLayoutParams().height = confirm.layoutManager.findViewByPosition(0).getHeight();
        // Shrinking the RecyclerView to the height of its first row keeps row 2, the remark, from
        // being laid out. The assert shows findViewByPosition(2) is null before the order is sent.
        confirm.mRecyclerView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(confirm.layoutManager.findViewByPosition(2));

        click(confirm.btnConfirm);
        PaySuccessFragment3 success = await(page, PaySuccessFragment3.class);
        assertEquals("0.0", text(success.tvPrice));
        JsonObject bought = TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")
                && Backend.intOf(o, "status") == 1);
        // No Alipay call carries this order's number, since nothing was left to pay.
        assertFalse(PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(Backend.strOf(bought, "orderNo")));
        assertEquals(300, Backend.intOf(TestSupport.backend().find("points", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")), "available"));

        // 查看订单: all orders newest first, then one status per tab.
        click(success.btnSeeOrder);
        OrderTabFragment tabs = await(page, OrderTabFragment.class);
        // 全部 shows three orders: the two seeded ones and the bought one, which comes first as the
        // newest.
        TestSupport.advanceUntil(() -> orders(page, 0).size() == 3);
        assertEquals(Backend.strOf(bought, "orderNo"), orders(page, 0).get(0).getOrderNo());
        // Tab 2 maps to status 2, so it lists only the order waiting for pickup, shown as 待自提. Tab
        // 1 then lists only the bought order, with status 1.
        tabs.mViewPager.setCurrentItem(2);
        TestSupport.advanceUntil(() -> orders(page, 2).size() == 1);
        assertEquals(ready, orders(page, 2).get(0).getOrderNo());
        assertNotNull(TestSupport.findByText(tabs.mViewPager.getChildAt(2), "待自提"));
        tabs.mViewPager.setCurrentItem(1);
        TestSupport.advanceUntil(() -> orders(page, 1).size() == 1 && orders(page, 1).get(0).getStatus() == 1);
    }

    /** Plays Alipay's server: tells the shop server that the trade was paid. */
    static String notifyPaid(String orderNo) {
        // Posts the form fields out_trade_no and trade_status TRADE_SUCCESS to the shop server's
        // pay-notify endpoint. The call is synchronous, on a new OkHttpClient, and returns the
        // response body. An IOException fails the test as an AssertionError.
        try {
            okhttp3.Request request = new okhttp3.Request.Builder().url("http://shopapi.propertyhub.example/api/pay/notify")
                    .post(new okhttp3.FormBody.Builder().add("out_trade_no", orderNo).add("trade_status", "TRADE_SUCCESS").build()).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                return response.body().string();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The orders one tab of the order list shows (0 全部, 1 备货中, 2 待自提, 3 已完成). */
    @SuppressWarnings("unchecked")
    static java.util.List<com.privinor.wonderlife.bean.OrderEntity2.Order> orders(FragmentActivity page, int tab) {
        // Maps the tab to the status argument its list fragment carries: tab 2 gives status 2, tab
        // 0 gives −1. Looks one level down, in each top-level fragment's child manager, and
        // returns the adapter data of the first match. While that tab's fragment is not yet
        // created it returns an empty list, which keeps advanceUntil polling.
        int status = new int[]{-1, 1, 2, 3}[tab];
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof app.orders.OrderListFragment && child.getArguments().getInt("status") == status) {
                    return ((app.orders.OrderListFragment) child).adapter.getData();
                }
            }
        }
        return java.util.Collections.emptyList();
    }

    /** Hands the app a push about the order (type 21, as the shop sends it) and opens it. */
    static GeneralActivity openOrderFromPush(String orderNo) {
        // The extras hold wl_data as a JSON string inside JSON, and its info object carries type
        // 21 and the order number; the escapes produce that nesting.
        cn.jpush.android.api.NotificationMessage message = new cn.jpush.android.api.NotificationMessage("1", "订单通知",
                "您的订单状态有更新", "{\"wl_data\":\"{\\\"info\\\":{\\\"type\\\":21,\\\"orderNo\\\":\\\"" + orderNo + "\\\"}}\"}");
        cn.jpush.android.api.JPushInterface.deliverNotification(org.robolectric.RuntimeEnvironment.getApplication(), message, true);
        return TestSupport.awaitStarted(GeneralActivity.class);
    }

    @Test
    public void anOrderWaitingForPickupOpensFromItsPushAndConfirmingPickupCompletesIt() {
        JsonObject user = newResident(0, 0);
        String orderNo = addOrder(user, 2, 1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, Backend.strOf(user, "mobile"), "123456");
        GeneralActivity page = openOrderFromPush(orderNo);
        OrderDetailFragment3 detail = await(page, OrderDetailFragment3.class);
        // Status 2 shows as 待自提, with the pickup address from the order and the right-hand button
        // that confirms pickup.
        TestSupport.advanceUntil(() -> "待自提".contentEquals(detail.tvOrderStatus.getText()));
        assertEquals("物业服务中心", text(detail.tvLocation));
        assertEquals(View.VISIBLE, detail.btnOrderRight.getVisibility());

        click(detail.btnOrderRight);
        answer("确定");
        // After 确定 the server row moves to status 3, the page shows 已完成 with a toast, and the
        // button is hidden.
        TestSupport.advanceUntil(() -> "已完成".contentEquals(detail.tvOrderStatus.getText()));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Backend.intOf(order(orderNo), "status"));
        assertEquals(View.GONE, detail.btnOrderRight.getVisibility());
    }

    @Test
    public void anAfterSaleRequestIsSentWithItsReasonAndItsDetailShowsItPending() {
        JsonObject user = newResident(0, 0);
        // A paid order (status 1) of two of product 2 at ¥12, so the refund amount shown is 24.0.
        String orderNo = addOrder(user, 1, 2, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, Backend.strOf(user, "mobile"), "123456");
        GeneralActivity page = openOrderFromPush(orderNo);
        OrderDetailFragment3 detail = await(page, OrderDetailFragment3.class);
        TestSupport.advanceUntil(() -> "备货中".contentEquals(detail.tvOrderStatus.getText()));

        click(detail.btnOrderLeft);
        RefundFragment3 refund = await(page, RefundFragment3.class);
        assertEquals("24.0", text(refund.tvMoney));
        refund.etContent.setText("不想要了");
        // tv_right sends the request once the reason is typed. After 确定, the shopRefunds row must
        // carry that reason and type 1.
        click(refund.getView().findViewById(R.id.tv_right));
        answer("确定");
        TestSupport.advanceUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = TestSupport.backend().find("shopRefunds", o -> Backend.strOf(o, "orderNo").equals(orderNo));
        assertEquals("不想要了", Backend.strOf(sent, "reason"));
        assertEquals(1, Backend.intOf(sent, "type"));
        // Back on the order, reloaded by the request's event.
        TestSupport.advanceUntil(() -> "备货中（售后申请中）".contentEquals(detail.tvOrderStatus.getText()));
        // The refund button that appears opens RefundDetailFragment2 with the service, reason and
        // amount of the request.
        assertEquals(View.VISIBLE, detail.btnRefund.getVisibility());

        click(detail.btnRefund);
        RefundDetailFragment2 status = await(page, RefundDetailFragment2.class);
        TestSupport.advanceUntil(() -> "售后申请中".contentEquals(status.tvStatus.getText()));
        assertEquals("退款", text(status.tvService));
        assertEquals("不想要了", text(status.tvReason));
        assertEquals("24.0", text(status.tvMoney));
    }

    /** Opens the featured product's detail from the shop tab and waits until it has loaded. */
    static ProductDetailFragment3 openFeatured(MainActivity main, GeneralActivity[] page) {
        // Fills the array as an out-parameter, so the caller gets the GeneralActivity as well as
        // the detail fragment that is returned.
        click(top(main, ShopFragment3.class).btnBuy);
        page[0] = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page[0], ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> "昭通高山红富士苹果".contentEquals(detail.tvName.getText()));
        return detail;
    }

    @Test
    public void sharingAProductShowsItsPosterAndHandsItToWeChatOrSavesIt() {
        MainActivity main = openShop(newResident(0, 2025));
        ShopFragment3 shop = top(main, ShopFragment3.class);
        shop.onItemSelected(0, shop.adapter.getData().get(0));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> "五常稻花香大米5kg".contentEquals(detail.tvName.getText()));
        click(page.findViewById(R.id.lShare));
        // The share dialog's view shows the product's name, its price and an image in ivCode; the
        // checks read them straight from the dialog's decor view.
        Dialog share = ShadowDialog.getLatestDialog();
        View poster = share.getWindow().getDecorView();
        assertEquals("五常稻花香大米5kg", text(poster.findViewById(R.id.tvName)));
        assertEquals("¥12.0", text(poster.findViewById(R.id.tvPrice)));
        assertNotNull(((android.widget.ImageView) poster.findViewById(R.id.ivCode)).getDrawable());

        // The poster is captured 0.7 s after the dialog opens; then the buttons work.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        // Notes how many shares were recorded before the tap, so the record at that index is the
        // one the WeChat button made.
        int shared = cn.jiguang.share.android.api.JShareInterface.SHARED.size();
        click(poster.findViewById(R.id.lWx));
        cn.jiguang.share.android.api.JShareInterface.ShareRecord wx = cn.jiguang.share.android.api.JShareInterface.SHARED.get(shared);
        assertEquals("Wechat", wx.platform);
        // The record must carry share type 2 and image data.
        assertEquals(2, wx.params.getShareType());
        assertNotNull(wx.params.getImageData());

        // Saving needs the storage permissions and mounted external storage. The file count in
        // PICTURES_DIR_PATH before the tap lets the poll wait for exactly one new file.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File pictures = new java.io.File(app.core.AppSettings.PICTURES_DIR_PATH);
        pictures.mkdirs();
        int saved = pictures.list().length;
        click(poster.findViewById(R.id.lSave));
        TestSupport.advanceUntil(() -> pictures.list().length == saved + 1);

        // A current-year price is shown with the 起 that the shop shows beside it, and saved too.
        GeneralActivity[] featured = new GeneralActivity[1];
        // openFeatured opens a second GeneralActivity from the same main screen. The 800 ms idle
        // again waits out the capture before saving.
        openFeatured(main, featured);
        click(featured[0].findViewById(R.id.lShare));
        View yearly = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("¥98.0起", text(yearly.findViewById(R.id.tvPrice)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        click(yearly.findViewById(R.id.lSave));
        TestSupport.advanceUntil(() -> pictures.list().length == saved + 2);
    }

    @Test
    public void thePriceRowOpensThePropertyFeeAndOncePaidThePageReloadsWithThisYearsPrice() {
        JsonObject user = newResident(0, 2025);
        MainActivity main = openShop(user);
        GeneralActivity[] page = new GeneralActivity[1];
        ProductDetailFragment3 detail = openFeatured(main, page);
        // Row 2 opens PayFeeFragment with type 1 and the product's id 1. The detail fragment is
        // hidden under it, and this same instance is checked once the fee is paid.
        click(detail.lPrice2);
        PayFeeFragment fee = await(page[0], PayFeeFragment.class);
        assertEquals(1, fee.getArguments().getInt("type"));
        assertEquals(1, fee.getArguments().getInt("productId"));
        assertTrue(detail.isHidden());

        // The household pays this year's fee (the bill payment's own screens), and the payment
        // screen posts 2599 on Alipay's "paid".
        JsonObject paid = new JsonObject();
        // The 2026 row goes straight into wyfPays, the table newResident uses for fees.
        paid.addProperty("zoneId", 34);
        paid.addProperty("houseCode", Backend.intOf(user, "house_code"));
        paid.addProperty("year", 2026);
        TestSupport.backend().table("wyfPays").add(paid);
        app.util.EventPoster.post(2599);
        // Going back from the fee page shows a dialog about the bill taking time. After 确定, the
        // hidden detail reloads with this year's price ¥98.0, the crown, and a row 2 that no
        // longer reacts to taps.
        page[0].onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账单消单需要一定时间，请您耐心等待", dialogMessage());
        answer("确定");
        TestSupport.advanceUntil(() -> "¥98.0".contentEquals(detail.tvPrice.getText()));
        assertEquals(View.VISIBLE, detail.ivCrown.getVisibility());
        assertEquals("缴纳至2025年物业费", text(detail.tvTip2));
        assertFalse(detail.lPrice2.hasOnClickListeners());
    }

    @Test
    public void shopMessagesShowUnreadBadgesAndOpeningOneMarksItSeen() {
        JsonObject user = newResident(0, 0);
        // A personal message (type 1) for this user only. It adds to the three shop messages each
        // resident here sees, so the shop tab counts 4 unread.
        JsonObject mine = new JsonObject();
        mine.addProperty("type", 1);
        mine.addProperty("userId", Backend.intOf(user, "id"));
        mine.addProperty("refType", 2);
        mine.addProperty("title", "订单已发货");
        mine.addProperty("content", "您的订单已到自提点");
        mine.addProperty("h5Url", "");
        mine.addProperty("createTime", "1794300000");
        TestSupport.backend().insert("shopMessages", mine);
        MainActivity main = openShop(user);
        ShopFragment3 shop = top(main, ShopFragment3.class);
        assertEquals("4", text(shop.tvMsgNum));

        click(shop.btnMessage);
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        app.orders.MessageTabFragment tabs = await(page, app.orders.MessageTabFragment.class);
        com.flyco.tablayout.SlidingTabLayout bar = tabs.mTab;
        // Tab 0 carries a badge of 3 and tab 1 a badge of 1, matching the three shared messages
        // and the personal one.
        TestSupport.advanceUntil(() -> bar.getMsgView(0).getVisibility() == View.VISIBLE && "3".contentEquals(bar.getMsgView(0).getText()));
        assertEquals("1", text(bar.getMsgView(1)));

        app.orders.MessageListFragment news = (app.orders.MessageListFragment) tabs.getChildFragmentManager().getFragments().get(0);
        TestSupport.advanceUntil(() -> news.adapter.getData().size() == 3);
        com.privinor.wonderlife.bean.MessageEntity.Item newest = (com.privinor.wonderlife.bean.MessageEntity.Item) news.adapter.getData().get(0);
        assertEquals("五常大米到货", newest.getTitle());
        // Opening the newest message shows it in a WebFragment, sets its hasSeen to 1, and brings
        // tab 0's badge from 3 to 2.
        news.onItemSelected(0, newest);
        assertNotNull(await(page, com.privinor.wonderlife.fragment.WebFragment.class));
        TestSupport.advanceUntil(() -> "2".contentEquals(bar.getMsgView(0).getText()));
        assertEquals(1, newest.getHasSeen());

        // Turning to 我的消息 marks the personal messages seen.
        tabs.mViewPager.setCurrentItem(1);
        // Polls the backend row of the personal message until its seenBy array has one entry.
        TestSupport.advanceUntil(() -> TestSupport.backend().find("shopMessages", o -> Backend.intOf(o, "id") == Backend.intOf(mine, "id")
                && o.has("seenBy") && o.getAsJsonArray("seenBy").size() == 1) != null);
    }

    static String dialogMessage() {
        // Reads android.R.id.message of the latest dialog, the view where an AlertDialog shows its
        // message.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    /** Opens the shop's recommendation at this grid position and waits for its detail. */
    static ProductDetailFragment3 openRecommended(MainActivity main, int position, String name) {
        // In these tests, position 0 is 五常稻花香大米5kg, position 1 is 有机蔬菜礼盒 and position 2 is
        // 农家土鸡蛋30枚. The name passed in is polled as the sign that the page has loaded.
        ShopFragment3 shop = top(main, ShopFragment3.class);
        shop.onItemSelected(position, shop.adapter.getData().get(position));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> name.contentEquals(detail.tvName.getText()));
        return detail;
    }

    @Test
    public void soldOutAndOffSaleProductsCannotBeBoughtAndAHouseholdWithoutFeesSeesBothOffers() {
        MainActivity main = openShop(newResident(0, 0));
        ProductDetailFragment3 soldOut = openRecommended(main, 1, "有机蔬菜礼盒");
        // Sold out: the button is disabled, labelled 已抢光, and tvStatus stays hidden. Off sale: the
        // button is disabled and tvStatus shows, with the price ¥45.
        assertFalse(soldOut.btnBuy.isEnabled());
        assertEquals("已抢光", text(soldOut.btnBuy));
        assertEquals(View.GONE, soldOut.tvStatus.getVisibility());
        ProductDetailFragment3 offSale = openRecommended(main, 2, "农家土鸡蛋30枚");
        assertFalse(offSale.btnBuy.isEnabled());
        assertEquals(View.VISIBLE, offSale.tvStatus.getVisibility());
        assertEquals("¥45", text(offSale.tvPrice));

        GeneralActivity[] page = new GeneralActivity[1];
        ProductDetailFragment3 apple = openFeatured(main, page);
        // With no fee paid, the featured apples show the full ¥128.0. Both offer rows, 30 off
        // through 2026 and 20 off through 2025, are clickable.
        assertEquals("¥128.0", text(apple.tvPrice));
        assertEquals("缴纳至2026年物业费立减30元", text(apple.tvTip2));
        assertEquals("缴纳至2025年物业费立减20元", text(apple.tvTip3));
        assertTrue(apple.lPrice2.hasOnClickListeners());
        assertTrue(apple.lPrice3.hasOnClickListeners());
    }

    @Test
    public void theAmountPanelAsksForASpecPricesItForTheHouseholdAndKeepsThePurchaseLimit() {
        JsonObject user = newResident(0, 2025);
        // One completed order of 4 of the featured product uses up most of the household's limit
        // of 5.
        addOrder(user, 3, 1, 4);
        MainActivity main = openShop(user);
        GeneralActivity[] page = new GeneralActivity[1];
        ProductDetailFragment3 detail = openFeatured(main, page);
        click(detail.btnBuy);
        View panel = find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class);
        click(panel.findViewById(R.id.btnConfirm));
        // Confirming with no spec chosen is refused with 请选择规格.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        tap(panel, "10斤装");
        assertEquals("¥200.0", text(panel.findViewById(R.id.txt_product_price)));
        assertEquals("已选：“10斤装”", text(panel.findViewById(R.id.txt_product_description)));
        // Going from 1 to 2 would make 4 + 2 = 6, over the limit of 5, so the tap is refused with
        // a toast and the count stays 1.
        click(panel.findViewById(R.id.ibAdd));
        assertEquals("您已购买4份，每户家庭限购5份", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(panel.findViewById(R.id.tvNum)));

        click(panel.findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page[0], OrderConfirmFragment3.class);
        // One 10斤装 at ¥200.0 makes the order total ¥200.0, and the spec is named on the page.
        TestSupport.advanceUntil(() -> "应付：¥200.0".contentEquals(confirm.tvTotal.getText()));
        assertNotNull(TestSupport.findByText(confirm.getView(), "10斤装"));
    }

    @Test
    public void theServerRefusesAnOrderWithoutAPickupPointAndARefundNeedsAReason() {
        JsonObject user = newResident(0, 0);
        MainActivity main = openShop(user);
        ProductDetailFragment3 detail = openRecommended(main, 0, "五常稻花香大米5kg");
        GeneralActivity page = (GeneralActivity) detail.getActivity();
        TestSupport.advanceUntil(() -> detail.btnBuy.isEnabled());
        click(detail.btnBuy);
        // Remembers the backend log size, so awaitAnswer only looks at requests made after the
        // confirm.
        int asked = TestSupport.backend().log.size();
        click(find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class).findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page, OrderConfirmFragment3.class);
        TestSupport.advanceUntil(() -> "应付：¥12.0".contentEquals(confirm.tvTotal.getText()));
        // Pulled again once the zone's two pickup points are known: the page asks for one.
        TestSupport.awaitAnswer(asked, "order/getZtSh");
        // requestData(true) reloads after getZtSh has been answered, so the page now shows 请选择. A
        // confirm without a choice then ends in the toast 请选择自提点, with no order row written.
        confirm.requestData(true);
        TextView location = confirm.getView().findViewById(R.id.tvLocation);
        TestSupport.advanceUntil(() -> location.isAttachedToWindow() && "请选择".contentEquals(location.getText()));
        click(confirm.btnConfirm);
        TestSupport.advanceUntil(() -> "请选择自提点".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")));

        String orderNo = addOrder(user, 1, 2, 1);
        // The confirmation page is finished before the push opens a new GeneralActivity for a
        // separate paid order.
        page.finish();
        GeneralActivity order = openOrderFromPush(orderNo);
        OrderDetailFragment3 orderDetail = await(order, OrderDetailFragment3.class);
        TestSupport.advanceUntil(() -> "备货中".contentEquals(orderDetail.tvOrderStatus.getText()));
        click(orderDetail.btnOrderLeft);
        RefundFragment3 refund = await(order, RefundFragment3.class);
        // An empty reason, and then the one-letter reason a, are each refused with a dialog; no
        // shopRefunds row is written for the order.
        click(refund.getView().findViewById(R.id.tv_right));
        assertEquals("亲，请输入退款的原因，谢谢！", dialogMessage());
        answer("确定");
        refund.etContent.setText("a");
        click(refund.getView().findViewById(R.id.tv_right));
        assertEquals(refund.getString(R.string.tip_content_short), dialogMessage());
        answer("确定");
        assertNull(TestSupport.backend().find("shopRefunds", o -> Backend.strOf(o, "orderNo").equals(orderNo)));
    }
}
