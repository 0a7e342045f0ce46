/*
 * Pays and inspects bills and the wallet: each test logs in from a new MainActivity, opens a home
 * module, and steps with TestSupport.advanceUntil while answers arrive. Payments go through
 * PayTask, whose last order info the tests read and whose result status they set; alipayNotify
 * then posts the payment notice to the order's notify_url, so the Backend marks the bill or the
 * recharge paid. top asserts the exact class of the top fragment that shows a view, while find
 * only searches the fragments.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.privinor.wonderlife.fragment.BillDetailFragment2;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.PayFeeFragment;
import com.privinor.wonderlife.fragment.PayLifeFragment;
import com.privinor.wonderlife.fragment.PayModeFragment;
import com.privinor.wonderlife.fragment.WebPayFeeFragment;
import com.privinor.wonderlife.fragment.auto.AutoFragment;
import com.privinor.wonderlife.fragment.auto.RechargeFragment;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feature.BillListFragment;
import app.feature.PaySuccessFragment;
import app.wallet.WalletHistoryFragment;
import backend.Backend;

/**
 * Bills and the wallet against the backend stand-in: paying a bill through the Alipay stand-in,
 * the bill history and its detail, the third-party web cashier, the auto-pay wallet and its
 * recharge history.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends AppTestCase {

    @Before
    public void setUp() throws Exception {
        // Obtains the Backend before any screen is built.
        TestSupport.backend();
        // Set before each test builds its MainActivity, so the preference is false from the first
        // screen on.
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the result status so that a later test's payments do not succeed unless it sets
        // one itself.
        PayTask.setResultStatusForTest(null);
    }

    @Test
    public void aWaterBillStaysUnpaidUntilAlipayPaysThenShowsSuccess() throws Exception {
        // The flag is added to the seed record of this user before logging in.
        TestSupport.backend().find("users", o -> "13800000012".equals(Backend.strOf(o, "mobile"))).addProperty("isOpenZx", true);
        GeneralActivity screen = openModule("13800000012", "生活缴费");
        PayLifeFragment life = top(screen, PayLifeFragment.class);
        // The life screen's list is loaded before the water fee row is tapped.
        TestSupport.advanceUntil(() -> TestSupport.findByText(life.getView(), "2") != null);
        tap(screen, "水费");
        PayFeeFragment fee = top(screen, PayFeeFragment.class);
        TextView total = fee.getView().findViewById(R.id.tv_total);
        // The fee total is filled in asynchronously; ¥84.0 is the total the pay page must then
        // repeat.
        TestSupport.advanceUntil(() -> "¥84.0".contentEquals(total.getText()));

        fee.btnPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayModeFragment mode = top(screen, PayModeFragment.class);
        assertEquals("¥84.0", mode.tvMoney.getText().toString());
        // Both months' water bills are named in one title.
        assertEquals("2026年11月水费，2026年10月水费", mode.tvTitle.getText().toString());
        // The other way sends nothing, and Alipay chosen after it still pays.
        for (int id : new int[]{R.id.lZX, R.id.btnPay, R.id.lAli}) {
            mode.getView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        String before = PayTask.getLastOrderInfo();
        mode.getView().findViewById(R.id.btnPay).performClick();
        // Compares references, so a new order string counts even if its text matches the old one.
        TestSupport.advanceUntil(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo() != before);
        // One more second of looper time shows that, with no result status set, no success page
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(find(screen, PaySuccessFragment.class));
        // The amount in the order info is URL-encoded JSON, so the check looks for the encoded
        // form of 84.00.
        assertTrue(PayTask.getLastOrderInfo().contains("total_amount%22%3A%2284.00"));

        // With status 9000 set, the next payment ends on PaySuccessFragment.
        PayTask.setResultStatusForTest("9000");
        mode.getView().findViewById(R.id.btnPay).performClick();
        TestSupport.advanceUntil(() -> find(screen, PaySuccessFragment.class) != null);
        assertNotNull(TestSupport.findByText(top(screen, PaySuccessFragment.class).getView(), "支付成功"));

        // Bill 5 becomes paid only after the notice reaches the Backend, not when the app shows
        // success.
        alipayNotify();
        JsonObject bill = TestSupport.backend().find("bills", o -> o.get("id").getAsInt() == 5);
        assertEquals(1, bill.get("status").getAsInt());
    }

    @Test
    public void billHistoryFromTheMineTabOpensAPaidBillsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        TestSupport.press(main.getWindow().getDecorView(), "我的");
        TestSupport.advanceUntil(() -> TestSupport.findByText(main.getWindow().getDecorView(), "缴费记录") != null);
        TestSupport.press(main.getWindow().getDecorView(), "缴费记录");
        GeneralActivity screen = TestSupport.awaitStarted(GeneralActivity.class);
        TestSupport.advanceUntil(() -> find(screen, BillListFragment.class) != null);
        BillListFragment bills = find(screen, BillListFragment.class);
        // Waits until the 88.2 bill is listed before checking the whole list.
        TestSupport.advanceUntil(() -> positionOf(bills, bill -> bill.getMoney() == 88.2) >= 0);
        boolean unpaid = false;
        for (int i = 0; i < bills.adapter.getCount(); i++) {
            // Any bill with status 0 makes the check pass; paid bills have status 1.
            unpaid |= bills.adapter.getItem(i).getStatus() == 0;
        }
        assertTrue("unpaid bills are listed too", unpaid);

        // Matches both amount and status, so the paid 88.2 bill is opened even if an unpaid one
        // has the same amount.
        pressItem(bills, bill -> bill.getMoney() == 88.2 && bill.getStatus() == 1);
        BillDetailFragment2 detail = top(screen, BillDetailFragment2.class);
        // The detail is filled by a request; the way-of-payment label is the last field awaited.
        TestSupport.advanceUntil(() -> "支付宝".contentEquals(detail.tvWay.getText()));
        assertEquals("¥88.2", detail.tvPayall.getText().toString());
        assertEquals("2026年10月电费", detail.tvName.getText().toString());
        assertEquals("WL17921000000001", detail.tvPayNo.getText().toString());
        assertNotNull(TestSupport.findByText(detail.getView(), "147度"));
    }

    @Test
    public void aZoneWithTheThirdPartyCashierLoadsItsPageAndItsAlipayCallOpensAlipay() {
        // This user's zone pays through a web cashier instead of the native bill list.
        GeneralActivity screen = openModule("13800000011", "生活缴费");
        TestSupport.advanceUntil(() -> find(screen, WebPayFeeFragment.class) != null);
        WebPayFeeFragment cashier = top(screen, WebPayFeeFragment.class);
        String url = shadowOf(cashier.webView).getLastLoadedUrl();
        // Only the prefix is checked, since the test does not fix the value after t=.
        assertTrue(url, url.startsWith("http://nsc.cashier.example/pay/index.html?PrecinctID=BJY036&HouseID=BJY036-2301&t="));

        // The page's JavaScript bridge is registered under AndroidCheckJs; its alipay call is made
        // here directly.
        Object bridge = shadowOf(cashier.webView).getJavascriptInterface("AndroidCheckJs");
        ((WebPayFeeFragment.PayJsInterface) bridge).alipay(
                "{\"schemeurl\":\"alipays://platformapi/startapp?appId=20000067&url=http%3A%2F%2Fnsc.cashier.example%2Forder%2F88\"}");
        // The schemeurl is started as a browsable intent with the alipays scheme.
        android.content.Intent alipay = shadowOf(screen).getNextStartedActivity();
        assertEquals("alipays", alipay.getData().getScheme());
        assertTrue(alipay.hasCategory(android.content.Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void aPaidWalletRechargeGrowsTheBalanceAndTheHistoryOpensAnAutoPaidBill() throws Exception {
        GeneralActivity screen = openModule("13800000001", "生活缴费");
        tap(screen, "自动缴费");
        AutoFragment auto = top(screen, AutoFragment.class);
        // The wallet balance is loaded asynchronously and starts at 200.00.
        TestSupport.advanceUntil(() -> "200.00".contentEquals(auto.tvMoney.getText()));

        auto.lRecharge.performClick();
        RechargeFragment recharge = top(screen, RechargeFragment.class);
        recharge.etMoney.setText("10");
        String before = PayTask.getLastOrderInfo();
        recharge.btnPay.performClick();
        // Without a result status the recharge does not succeed, and RechargeFragment stays on
        // top.
        TestSupport.advanceUntil(() -> PayTask.getLastOrderInfo() != before);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(RechargeFragment.class, top(screen, RechargeFragment.class).getClass());

        PayTask.setResultStatusForTest("9000");
        // Clearing the label means the later 200.00 check proves that the balance was set again by
        // a reload, not left from before.
        auto.tvMoney.setText("");
        recharge.btnPay.performClick();
        TestSupport.advanceUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // back on the wallet, which reloads the balance before Alipay's notice reaches the server
        TestSupport.advanceUntil(() -> find(screen, RechargeFragment.class) == null
                && "200.00".contentEquals(auto.tvMoney.getText()));
        // Only now does the Backend credit the 10.00.
        alipayNotify();
        // Alipay's notice came after the app reloaded: the balance shows on the next visit
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, "自动缴费");
        AutoFragment again = top(screen, AutoFragment.class);
        // A new AutoFragment loads the balance that includes the recharge.
        TestSupport.advanceUntil(() -> "210.00".contentEquals(again.tvMoney.getText()));

        tap(screen, "充值历史");
        WalletHistoryFragment history = top(screen, WalletHistoryFragment.class);
        // The history lists three entries, among them the new recharge.
        TestSupport.advanceUntil(() -> history.adapter.getData().size() == 3);
        assertNotNull(TestSupport.findByText(history.getView(), "+10.00"));
        // The 物业费 row is a bill paid automatically, whose detail opens as BillDetailFragment2.
        TestSupport.press(history.getView(), "物业费");
        BillDetailFragment2 detail = top(screen, BillDetailFragment2.class);
        TestSupport.advanceUntil(() -> "自动缴费".contentEquals(detail.tvWay.getText()));
        assertEquals("¥600.0", detail.tvPayall.getText().toString());
    }

    @Test
    public void theServerRefusesABillPaidMeanwhileAndAnAmountThatIsNoMoney() {
        // A new unpaid bill for zone 34 and house 1101, inserted before logging in so that the
        // life screen lists it.
        JsonObject bill = new JsonObject();
        bill.addProperty("zoneId", 34);
        bill.addProperty("houseCode", 1101);
        bill.addProperty("type", 7);
        bill.addProperty("title", "2026年11月电费");
        bill.addProperty("money", 96.6);
        bill.addProperty("status", 0);
        bill.addProperty("createTime", "1796083200");
        bill.add("items", new com.google.gson.JsonArray());
        TestSupport.backend().insert("bills", bill);

        GeneralActivity screen = openModule("13800000001", "生活缴费");
        TestSupport.advanceUntil(() -> TestSupport.findByText(topView(screen), "电费") != null);
        tap(screen, "电费");
        PayFeeFragment fee = top(screen, PayFeeFragment.class);
        TextView total = fee.getView().findViewById(R.id.tv_total);
        TestSupport.advanceUntil(() -> "¥96.6".contentEquals(total.getText()));
        fee.btnPay.performClick();
        PayModeFragment mode = top(screen, PayModeFragment.class);
        bill.addProperty("status", 1);   // another member of the household paid it
        // The refusal must happen on each attempt, and each dialog is dismissed before the next
        // one.
        for (int attempt = 0; attempt < 2; attempt++) {
            mode.getView().findViewById(R.id.btnPay).performClick();
            TestSupport.advanceUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账单已支付，请刷新") != null);
            ShadowDialog.getLatestDialog().dismiss();
        }

        // Two back presses before the 自动缴费 row is tapped from the screen below.
        screen.onBackPressed();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, "自动缴费");
        TestSupport.advanceUntil(() -> find(screen, AutoFragment.class) != null);
        top(screen, AutoFragment.class).lRecharge.performClick();
        RechargeFragment recharge = top(screen, RechargeFragment.class);
        // An empty amount is refused at once, with no request, so no wait is needed.
        recharge.btnPay.performClick();
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入充值的金额"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // An amount of 0 passes the empty check and is refused only afterwards, hence the wait.
        recharge.etMoney.setText("0");
        recharge.btnPay.performClick();
        TestSupport.advanceUntil(() -> TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入正确的充值金额") != null);
    }

    // ---- helpers ----

    /** Logs in from the main screen and taps a home module; returns the screen it opened. */
    static GeneralActivity openModule(String mobile, String module) {
        // A new MainActivity for each call; logIn leaves it on the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, mobile, "123456");
        TestSupport.press(main.getWindow().getDecorView(), module);
        // The GeneralActivity the module tap started.
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /**
     * Taps the row of a list screen whose item matches, through the list's item click (the row
     * need not be scrolled into view); returns the item.
     */
    static <T> T pressItem(app.base2.BaseListFragment2<T> list, java.util.function.Predicate<T> match) {
        int[] position = {-1};
        // Stores the position found during polling in the array so that it can be used after the
        // wait.
        TestSupport.advanceUntil(() -> (position[0] = positionOf(list, match)) >= 0);
        // The item click goes through the ListView itself, so the row need not exist as a view.
        list.listView.performItemClick(null, position[0], list.adapter.getItemId(position[0]));
        shadowOf(Looper.getMainLooper()).idle();
        return list.adapter.getItem(position[0]);
    }

    static <T> int positionOf(app.base2.BaseListFragment2<T> list, java.util.function.Predicate<T> match) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (match.test(list.adapter.getItem(i))) {
                return i;
            }
        }
        // -1 when no item matches, which keeps advanceUntil polling.
        return -1;
    }

    /** Taps the view showing the text in the screen's top layer, as a finger would. */
    static void tap(GeneralActivity screen, String text) {
        // Presses the view showing the text within the top fragment's view.
        TestSupport.press(topView(screen), text);
    }

    static View topView(GeneralActivity screen) {
        return topmost(screen).getView();
    }

    /** The last fragment of the screen that shows a view (Glide's helper fragments show none). */
    static Fragment topmost(GeneralActivity screen) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The loop stops above index 0, so fragment 0 is returned even without a view; an empty
        // list throws.
        for (int i = fragments.size() - 1; i > 0; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return fragments.get(0);
    }

    /** The topmost fragment of the screen, which must be of the given type. */
    static <T extends Fragment> T top(GeneralActivity screen, Class<T> type) {
        // Idling first commits any pending fragment transactions before the top is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = topmost(screen);
        // An exact class match, so a subclass on top fails the check.
        assertEquals(type, last.getClass());
        return type.cast(last);
    }

    static <T extends Fragment> T find(GeneralActivity screen, Class<T> type) {
        // Returns the first fragment of the type in the manager, whether or not it is on top.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Plays Alipay's server for the last order the app had paid: posts the payment notification
     * to the notify_url the order named, as Alipay does once a payment went through.
     */
    static void alipayNotify() throws Exception {
        Map<String, String> order = new HashMap<>();
        // Each pair is split at its first '=' only, so values that contain '=' stay whole; a pair
        // without '=' throws.
        for (String pair : PayTask.getLastOrderInfo().split("&")) {
            String[] kv = pair.split("=", 2);
            order.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        // biz_content holds the order number and amount as JSON.
        JsonObject biz = com.google.gson.JsonParser.parseString(order.get("biz_content")).getAsJsonObject();
        // The values are put into the form as they are, without URL encoding.
        String form = "out_trade_no=" + biz.get("out_trade_no").getAsString() + "&trade_status=TRADE_SUCCESS"
                + "&total_amount=" + biz.get("total_amount").getAsString();
        HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The notify endpoint must answer with the body "success".
        assertEquals("success", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
