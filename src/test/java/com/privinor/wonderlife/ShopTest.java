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
public class ShopTest {

    private static final AtomicInteger residents = new AtomicInteger();

    @Before
    public void setUp() {
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @After
    public void tearDown() {
        PayTask.setResultStatusForTest(null);
    }

    /**
     * A verified resident of 示例花园 in a household of its own, with the given points and the
     * property fee paid up to the given year (0: never): the user row the registration and
     * verification would leave on the server. Returns its mobile (password 123456).
     */
    static JsonObject newResident(int points, int feePaidYear) {
        Backend b = TestSupport.backend();
        int n = residents.incrementAndGet() + (int) (System.nanoTime() % 1000) * 100;
        JsonObject user = b.find("users", o -> Backend.intOf(o, "id") == 101).deepCopy();
        int id = 1000 + n;
        int houseCode = 50000 + n;
        user.addProperty("id", id);
        user.addProperty("mobile", "1390" + String.format("%07d", n));
        user.addProperty("name", "住户" + n);
        user.addProperty("house_code", houseCode);
        user.addProperty("houseCodeName", "5栋1单元" + (100 + n % 100));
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
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("payTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("shStatus", 0);
        order.addProperty("status", status);
        synchronized (b) {
            b.insert("shopOrders", order);
        }
        return orderNo;
    }

    static JsonObject order(String orderNo) {
        return TestSupport.backend().find("shopOrders", o -> Backend.strOf(o, "orderNo").equals(orderNo));
    }

    /** Logs the resident in on the main screen and opens the shop tab as the app's own call does. */
    static MainActivity openShop(JsonObject user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, Backend.strOf(user, "mobile"), "123456");
        // The shop tab's button opens the WeChat mini program for a verified user; the app shows
        // its own shop screen through MainActivity.selectTab(2) (PaySuccessFragment3's 返回首页).
        MainActivity.instance.selectTab(2);
        ShopFragment3 shop = await(main, ShopFragment3.class);
        TestSupport.advanceUntil(() -> "高山红富士苹果".contentEquals(shop.tvProductName.getText()));
        return main;
    }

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
        TestSupport.advanceUntil(() -> top(activity, type) != null && top(activity, type).getView() != null);
        return top(activity, type);
    }

    static void tap(View root, String text) {
        View view = TestSupport.findByText(root, text);
        assertNotNull("nothing shows " + text, view);
        TestSupport.clickable(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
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
        TextView location = confirm.getView().findViewById(R.id.tvLocation);
        if ("请选择".contentEquals(location.getText())) {
            click(confirm.getView().findViewById(R.id.lLocation));
            pick(name);
            assertEquals(name, text(location));
        }
    }

    /** Picks the entry with this text in the list dialog on top. */
    static void pick(String entry) {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), button);
    }

    @Test
    public void theShopShowsTheFeaturedProductAndItsDetailWithTheHouseholdsPriceCountdownAndBuyers() {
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
        assertEquals("¥98", text(detail.tvPrice2));
        assertEquals("缴纳至2026年物业费立减10元", text(detail.tvTip2));
        assertEquals("¥128", text(detail.tvPrice3));
        assertEquals(View.VISIBLE, detail.mCountDown.getVisibility());
        assertTrue(text(detail.mCountDown).contains("天"));
        assertEquals("限量500件", text(detail.tvAmount));
        assertTrue(detail.btnBuy.isEnabled());
        // Buyers: the zone's households that paid for it, newest first.
        assertEquals(View.VISIBLE, detail.lBuy.getVisibility());
        TestSupport.advanceUntil(() -> detail.mToast.getVisibility() == View.VISIBLE && detail.mToast.getRealCount() >= 3);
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
        TestSupport.advanceUntil(() -> detail.btnBuy.isEnabled() && "¥12.0".contentEquals(detail.tvPrice.getText()));

        click(detail.btnBuy);
        TestSupport.advanceUntil(() -> detail.mBottomSheetLayout.isSheetShowing());
        View panel = find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class);
        click(panel.findViewById(R.id.ibAdd));
        assertEquals("2", text(panel.findViewById(R.id.tvNum)));
        click(panel.findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page, OrderConfirmFragment3.class);
        TestSupport.advanceUntil(() -> "应付：¥24.0".contentEquals(confirm.tvTotal.getText()));
        assertNotNull(TestSupport.findByText(confirm.getView(), "x2"));
        choosePickup(confirm, "北门快递柜旁");

        click(confirm.btnConfirm);
        TestSupport.advanceUntil(() -> TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")) != null);
        JsonObject unpaid = TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals(0, Backend.intOf(unpaid, "status"));
        assertEquals(24.0, unpaid.get("realPay").getAsDouble(), 0.001);
        // Alipay answered "not paid": the page stays and the order can be confirmed again.
        String orderNo = Backend.strOf(unpaid, "orderNo");
        TestSupport.advanceUntil(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(orderNo));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(top(page, PaySuccessFragment3.class));

        PayTask.setResultStatusForTest("9000");
        click(confirm.btnConfirm);
        PaySuccessFragment3 success = await(page, PaySuccessFragment3.class);
        assertEquals("24.0", text(success.tvPrice));
        click(success.btnSeeOrder);
        assertNotNull(await(page, OrderTabFragment.class));
    }

    @Test
    public void anOrderThePointsPayInFullNeedsNoPaymentAndGoesStraightToSuccess() {
        JsonObject user = newResident(1500, 0);
        MainActivity main = openShop(user);
        ShopFragment3 shop = top(main, ShopFragment3.class);
        shop.onItemSelected(0, shop.adapter.getData().get(0));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment3 detail = await(page, ProductDetailFragment3.class);
        TestSupport.advanceUntil(() -> detail.btnBuy.isEnabled());
        click(detail.btnBuy);
        click(find(detail.mBottomSheetLayout, com.privinor.wonderlife.widget.AmountPanel3.class).findViewById(R.id.btnConfirm));
        OrderConfirmFragment3 confirm = await(page, OrderConfirmFragment3.class);
        TestSupport.advanceUntil(() -> "应付：¥0.0".contentEquals(confirm.tvTotal.getText()));
        assertNotNull(TestSupport.findByText(confirm.getView(), "共1500积分，使用1200分，抵¥12.0"));
        choosePickup(confirm, "物业服务中心");

        click(confirm.btnConfirm);
        PaySuccessFragment3 success = await(page, PaySuccessFragment3.class);
        assertEquals("0.0", text(success.tvPrice));
        JsonObject order = TestSupport.backend().find("shopOrders", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals(1, Backend.intOf(order, "status"));
        assertEquals(300, Backend.intOf(TestSupport.backend().find("points", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")), "available"));
        assertNull(PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(Backend.strOf(order, "orderNo")) ? "paid" : null);
    }
}
