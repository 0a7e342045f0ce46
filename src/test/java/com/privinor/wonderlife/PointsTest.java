/*
 * Robolectric tests that drive the points and survey screens through the app's own UI against the
 * in-process Backend from TestSupport.backend(), then check both the screens and the rows the
 * backend tables hold. Each test creates a resident with ShopTest.newResident, logs in on a fresh
 * MainActivity, and opens a screen from a home tile (open) or a Mine row (openMine). It then polls
 * with TestSupport.advanceUntil, because server answers reach the views only as the main looper
 * runs. The helpers points and signedIn read and seed the "points" and "signIns" tables by user
 * id, and signedIn must run before logIn for the screen to see the streak.
 */
package com.privinor.wonderlife;

import static com.privinor.wonderlife.ShopTest.answer;
import static com.privinor.wonderlife.ShopTest.await;
import static com.privinor.wonderlife.ShopTest.click;
import static com.privinor.wonderlife.ShopTest.dialogMessage;
import static com.privinor.wonderlife.ShopTest.newResident;
import static com.privinor.wonderlife.ShopTest.text;
import static com.privinor.wonderlife.ShopTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.point.MyFragment;
import com.privinor.wonderlife.fragment.point.MyJoinFragment;
import com.privinor.wonderlife.fragment.point.PaperFragment;
import com.privinor.wonderlife.fragment.point.PaperFragment2;
import com.privinor.wonderlife.fragment.point.PointListFragment;
import com.privinor.wonderlife.fragment.point.ProductDetailFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.view.ViewMissionHeader;
import com.privinor.wonderlife.view.ViewSub2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.points.ExchangeListFragment;
import app.points.MissionFragment;
import backend.Backend;

/**
 * Points and surveys against the backend stand-in: the task centre with the daily sign-in, the
 * points mall with its exchange and records, the points history, the satisfaction survey and the
 * household's answers under 我的参与. Each test uses its own resident.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xhdpi")
public class PointsTest extends AppTestCase {

    @Before
    public void setUp() {
        // Fetching the backend first means it exists before any activity is built, so the first
        // requests after login have something to answer them.
        TestSupport.backend();
        // Stores the first-launch flag as false, so the first-launch handling does not run ahead
        // of the screens these tests drive.
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    static MainActivity logIn(JsonObject user) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the login helper types into them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every resident logs in with the mobile number stored on its backend row and the fixed
        // password "123456".
        TestSupport.logIn(main, Backend.strOf(user, "mobile"), "123456");
        return main;
    }

    /** Taps a home module or a Mine row by its name and follows the screen it opens. */
    static GeneralActivity open(MainActivity main, String name) {
        // Searches the whole decor view for the name, so the same helper reaches home tiles and
        // any other visible text, and the started GeneralActivity is taken up by followStarted.
        ShopTest.tap(main.getWindow().getDecorView(), name);
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /** Opens the Mine tab and taps its row with this name. */
    static GeneralActivity openMine(MainActivity main, String row) {
        // The Mine list fills only after the tab switch has run, so the helper waits until the
        // row's text is on screen before it reads the adapter.
        click(main.findViewById(R.id.tab_item_mine));
        TestSupport.advanceUntil(() -> TestSupport.findByText(main.getWindow().getDecorView(), row) != null);
        android.widget.ListView list = ShopTest.find(main.findViewById(R.id.main_container), android.widget.ListView.class);
        // Matches on the Mine bean's name instead of on view text, so a row is found by its item
        // even where a label appears more than once.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.privinor.wonderlife.bean.Mine && row.equals(((com.privinor.wonderlife.bean.Mine) item).getName())) {
                // performItemClick needs the on-screen child, whose index is the adapter position
                // minus the first visible position. For example, position 4 with first visible
                // position 0 is child 4.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                // The item click posts its work, and idling lets the new activity start before
                // followStarted looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return TestSupport.followStarted(GeneralActivity.class);
            }
        }
        // Reached only when no Mine item has this name, which fails the test with the row name in
        // the message.
        throw new AssertionError("no row " + row);
    }

    static JsonObject points(JsonObject user) {
        // Returns the "points" row whose userId equals the resident's id, and its "available"
        // field is the balance the tests assert after each sign-in, exchange or survey.
        return TestSupport.backend().find("points", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
    }

    static void signedIn(JsonObject user, int daysAgo) {
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", Backend.intOf(user, "id"));
        // Dates the entry daysAgo whole days before now, formatted yyyy-MM-dd in the default time
        // zone. The L suffix keeps the multiplication in long. For example, daysAgo 2 subtracts
        // 172800000 ms, and calling it with 2 and then 1 builds a two-day streak that ends
        // yesterday.
        sign.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        TestSupport.backend().table("signIns").add(sign);
    }

    @Test
    public void theTaskCentreSignsInForTodaysPointsAndOpensATaskPage() {
        // A resident created with 0 as the first argument starts with no available points, which
        // the header's "0" confirms below.
        JsonObject user = newResident(0, 0);
        MainActivity main = logIn(user);
        GeneralActivity page = open(main, "积分任务");
        MissionFragment missions = await(page, MissionFragment.class);
        // Waits for all seven task rows, because the task page fills from the server after it
        // opens.
        TestSupport.advanceUntil(() -> missions.adapter.getData().size() == 7);
        ViewMissionHeader header = ShopTest.find(page.getWindow().getDecorView(), ViewMissionHeader.class);
        assertEquals("0", text(header.tvPoint));
        assertEquals("已连续签到0天", text(header.tvDay));

        // The first day's sign-in adds 5 points: the header goes from 0 to 5, the button turns
        // into the disabled "signed today" state, the streak shows one day, and the backend
        // balance agrees.
        click(header.btnSign);
        TestSupport.advanceUntil(() -> "5".contentEquals(header.tvPoint.getText()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签", text(header.btnSign));
        assertFalse(header.btnSign.isEnabled());
        assertEquals("已连续签到1天", text(header.tvDay));
        assertEquals(5, Backend.intOf(points(user), "available"));

        // A task's button opens where it is done: 报名社区活动 opens the events.
        int row = 5;
        // Data index 5 must be the community-event task before its button is pressed; otherwise
        // the check below would open some other task's page.
        assertEquals("报名社区活动", ((com.privinor.wonderlife.bean.MissionEntity.Score) missions.adapter.getData().get(row)).getTypeName());
        // The layout position is one past the data index (5 becomes 6), matching the header that
        // sits ahead of the task rows.
        View button = missions.mRecyclerView.getLayoutManager().findViewByPosition(row + 1).findViewById(R.id.button);
        click(button);
        assertNotNull(await(page, com.privinor.wonderlife.fragment.EventChooseFragment.class));
    }

    @Test
    public void theSignInStreakRaisesTheDaysPointsAndTheServerRefusesASecondSignIn() throws Exception {
        JsonObject user = newResident(0, 0);
        // Sign-ins two days ago and yesterday make today's the third consecutive day.
        signedIn(user, 2);
        signedIn(user, 1);
        MainActivity main = logIn(user);
        GeneralActivity page = open(main, "积分任务");
        ViewMissionHeader header = ShopTest.find(await(page, MissionFragment.class).getView(), ViewMissionHeader.class);
        TestSupport.advanceUntil(() -> "已连续签到2天".contentEquals(header.tvDay.getText()));
        click(header.btnSign);
        // After the tap the streak reads three days, and the balance goes from 0 to 15, so a third
        // consecutive day is worth 15 where the first day gave 5.
        TestSupport.advanceUntil(() -> "已连续签到3天".contentEquals(header.tvDay.getText()));
        assertEquals("15", text(header.tvPoint));

        // Each sign-in also writes a points record of the daily sign-in type, which the points
        // history lists.
        JsonObject record = TestSupport.backend().find("pointRecords", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals("每日签到", Backend.strOf(record, "typeName"));
        // The page shows the day as signed on every later visit.
        page.finish();
        // A fresh visit reads the sign-in state from the server, so the disabled button here shows
        // that the state is not held only by the earlier page.
        GeneralActivity later = open(main, "积分任务");
        ViewMissionHeader header2 = ShopTest.find(await(later, MissionFragment.class).getView(), ViewMissionHeader.class);
        TestSupport.advanceUntil(() -> "今日已签".contentEquals(header2.btnSign.getText()));
        assertFalse(header2.btnSign.isEnabled());
        // A second sign-in the same day is refused by the server.
        String again = app.api.ApiRequests2.addIntegralScoreByType(-1).execute().body();
        assertEquals("今日已签到", JsonParser.parseString(again).getAsJsonObject().get("message").getAsString());
        // The refused second call leaves the balance at 15.
        assertEquals(15, Backend.intOf(points(user), "available"));
    }

    @Test
    public void thePointsMallExchangesARewardForAvailablePointsAndShowsTheRecordPending() {
        // The resident starts with 500 available points, and the mall offers three rewards once
        // its list loads.
        JsonObject user = newResident(500, 0);
        MainActivity main = logIn(user);
        GeneralActivity page = openMine(main, "我的积分");
        MyFragment mall = await(page, MyFragment.class);
        TestSupport.advanceUntil(() -> "（可用积分：500）".contentEquals(mall.tvPointAva.getText()) && mall.adapter.getData().size() == 3);
        assertEquals("500", text(mall.tvPoint));

        // 家用工具箱 costs 2000: refused on the spot.
        click(mall.mRecyclerView.getLayoutManager().findViewByPosition(2).findViewById(R.id.btnSubmit));
        assertEquals("可用积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.backend().find("pointExchanges", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id")));

        // Confirming the first reward moves to its record page in the pending state. The balance
        // falls from 500 to 100, so this reward costs 400.
        click(mall.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnSubmit));
        assertEquals("确认领取不锈钢保温杯？", dialogMessage());
        answer("确认");
        ProductDetailFragment record = await(page, ProductDetailFragment.class);
        TestSupport.advanceUntil(() -> "申请中".contentEquals(record.tvStatus.getText()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("不锈钢保温杯", text(record.tvName));
        assertEquals(100, Backend.intOf(points(user), "available"));
        // The mall's own header catches up to 100 without being reopened.
        TestSupport.advanceUntil(() -> "（可用积分：100）".contentEquals(mall.tvPointAva.getText()));

        // 积分明细 lists the exchange with its minus amount.
        click(mall.lMore);
        // lMore opens a popup menu, and its lPoint entry starts a new GeneralActivity holding the
        // points history.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lPoint));
        PointListFragment history = await(TestSupport.followStarted(GeneralActivity.class), PointListFragment.class);
        TestSupport.advanceUntil(() -> TestSupport.findByText(history.getView(), "积分兑换：不锈钢保温杯") != null);
        // The exchange appears in the history as a negative amount, matching the 400 deducted
        // above.
        assertNotNull(TestSupport.findByText(history.getView(), "-400"));
    }

    @Test
    public void aRewardsOwnPageClaimsItForTheLoggedInUser() {
        JsonObject user = newResident(500, 0);
        MainActivity main = logIn(user);
        GeneralActivity page = openMine(main, "我的积分");
        MyFragment mall = await(page, MyFragment.class);
        TestSupport.advanceUntil(() -> mall.adapter.getData().size() == 3);
        // Calls the mall's selection callback directly to open the second reward's detail page
        // without tapping a list row.
        mall.onItemSelected(1, mall.adapter.getData().get(1));
        ProductDetailFragment reward = await(page, ProductDetailFragment.class);
        TestSupport.advanceUntil(() -> "领取".contentEquals(reward.tvStatus.getText()));
        assertEquals("兑换积分：100分", text(reward.tvPoint));
        // On its own page the status view doubles as the claim button. After confirming, the
        // reward goes pending and the balance falls from 500 to 400, a cost of 100.
        click(reward.tvStatus);
        answer("确认");
        TestSupport.advanceUntil(() -> "申请中".contentEquals(reward.tvStatus.getText()));
        JsonObject exchange = TestSupport.backend().find("pointExchanges", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals("环保购物袋", Backend.strOf(exchange, "productName"));
        assertEquals(400, Backend.intOf(points(user), "available"));
    }

    @Test
    public void thePointsHistoryAndTheExchangeRecordsOpenFromTheMallsMenu() {
        JsonObject user = newResident(300, 0);
        Backend b = TestSupport.backend();
        // Each row holds a type, a type name, an amount and a createTime string, written straight
        // into "pointRecords" so the history has two known entries.
        for (Object[] r : new Object[][]{{-1, "每日签到", 5, "1794000000"}, {-9, "缴纳物业费", 50, "1794100000"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Backend.intOf(user, "id"));
            row.addProperty("type", (Integer) r[0]);
            row.addProperty("typeName", (String) r[1]);
            row.addProperty("integral", (Integer) r[2]);
            row.addProperty("createTime", (String) r[3]);
            b.insert("pointRecords", row);
        }
        // deepCopy leaves the seeded exchange untouched while the copy is given to this resident.
        JsonObject exchange = b.find("pointExchanges", o -> Backend.intOf(o, "id") == 1).deepCopy();
        exchange.addProperty("userId", Backend.intOf(user, "id"));
        b.insert("pointExchanges", exchange);
        MainActivity main = logIn(user);
        GeneralActivity page = openMine(main, "我的积分");
        MyFragment mall = await(page, MyFragment.class);
        TestSupport.advanceUntil(() -> "（可用积分：300）".contentEquals(mall.tvPointAva.getText()));

        click(mall.lMore);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.lPoint));
        // Choosing an entry closes the menu before the new screen starts.
        assertFalse(menu.isShowing());
        GeneralActivity history = TestSupport.followStarted(GeneralActivity.class);
        PointListFragment list = await(history, PointListFragment.class);
        // The history header shows the same 300 balance the mall showed.
        assertEquals("300", text(list.tvPoint));
        TestSupport.advanceUntil(() -> list.adapter.getData().size() == 2);
        assertNotNull(TestSupport.findByText(list.getView(), "缴纳物业费"));
        // Incoming amounts are shown with a plus sign, the counterpart of the "-400" shown for an
        // exchange.
        assertNotNull(TestSupport.findByText(list.getView(), "+50"));

        // The mall is still reachable after the history opened, so its menu is used again for the
        // exchange records.
        click(mall.lMore);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lExchange));
        GeneralActivity records = TestSupport.followStarted(GeneralActivity.class);
        ExchangeListFragment exchanges = await(records, ExchangeListFragment.class);
        TestSupport.advanceUntil(() -> exchanges.adapter.getData().size() == 1);
        // The copied exchange shows the 400 points it used, and its detail page shows it as
        // received, with a tip naming the reward and the points.
        assertNotNull(TestSupport.findByText(exchanges.getView(), "已使用积分：400分"));
        exchanges.onItemSelected(0, exchanges.adapter.getData().get(0));
        GeneralActivity detail = TestSupport.followStarted(GeneralActivity.class);
        ProductDetailFragment received = await(detail, ProductDetailFragment.class);
        TestSupport.advanceUntil(() -> "已领取".contentEquals(received.tvStatus.getText()));
        assertTrue(text(received.tvTipText).contains("领取奖励商品\"不锈钢保温杯\"，使用积分400"));
    }

    /** Ticks the choice with this text in the survey's question (1-based). */
    static void choose(PaperFragment2 paper, int question, String choice) {
        // Questions are numbered from 1 and subViews from 0, so question 2 is subViews.get(1).
        ViewSub2 sub = paper.subViews.get(question - 1);
        // Clicks the clickable view that TestSupport.clickable returns for the choice's text.
        click(TestSupport.clickable(TestSupport.findByText(sub, choice)));
    }

    @Test
    public void theSatisfactionSurveyIsAnsweredOnceAndThenShowsTheAnswersReadOnly() {
        JsonObject user = newResident(0, 0);
        MainActivity main = logIn(user);
        GeneralActivity page = open(main, "满意度调查");
        PaperFragment2 paper = await(page, PaperFragment2.class);
        // The survey has three questions, and subViews stays null until the paper has loaded.
        TestSupport.advanceUntil(() -> paper.subViews != null && paper.subViews.size() == 3);
        assertEquals("物业服务满意度调查表", text(paper.tvTableTitle));

        choose(paper, 1, "满意");
        click(paper.btnSubmit);
        // Submitting with only the first question answered is refused with a toast that names
        // question 2, so each choice question must be answered before the confirm dialog appears.
        assertEquals("亲，请先完成第2道题目再提交！", ShadowToast.getTextOfLatestToast());
        choose(paper, 2, "一般");
        // The third question takes free text instead of a choice.
        ShopTest.find(paper.subViews.get(2), EditText.class).setText("希望增加绿化");
        click(paper.btnSubmit);
        assertEquals("确认提交?", dialogMessage());
        answer("确认");
        // The page finishes itself once the server accepts the answers.
        TestSupport.advanceUntil(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject result = TestSupport.backend().find("investResults", o -> Backend.intOf(o, "userId") == Backend.intOf(user, "id"));
        assertEquals(2, Backend.intOf(result, "type"));
        JsonArray subjects = result.getAsJsonArray("subjectList");
        // Choice answers are stored as the index of the chosen option, as a string: the first
        // option gives "0" and the second "1". The free text is stored as typed.
        assertEquals("0", Backend.strOf(subjects.get(0).getAsJsonObject(), "content"));
        assertEquals("1", Backend.strOf(subjects.get(1).getAsJsonObject(), "content"));
        assertEquals("希望增加绿化", Backend.strOf(subjects.get(2).getAsJsonObject(), "content"));
        // Answering the survey adds 50 points to a balance that started at 0.
        assertEquals(50, Backend.intOf(points(user), "available"));

        // Answered: the survey opens read-only with the household's answers.
        GeneralActivity again = open(main, "满意度调查");
        PaperFragment2 answered = await(again, PaperFragment2.class);
        TestSupport.advanceUntil(() -> answered.subViews.size() == 3);
        // A second opening finds the household's answers: the submit button is gone, and the first
        // question shows its stored choice ticked.
        assertEquals(View.GONE, answered.btnSubmit.getVisibility());
        assertTrue(ShopTest.find(answered.subViews.get(0), CheckBox.class).isChecked());
    }

    @Test
    public void myJoinsListTheHouseholdsSurveysAndOpenOneWithItsAnswers() {
        JsonObject user = newResident(0, 0);
        Backend b = TestSupport.backend();
        // Builds an answered survey from the seeded paper. Removing "id" and "zoneIds" and setting
        // "paperId" turns the paper's copy into a result row that points back to paper 1.
        JsonObject paper = b.find("investPapers", o -> Backend.intOf(o, "id") == 1).deepCopy();
        paper.remove("zoneIds");
        paper.remove("id");
        JsonArray subjects = paper.getAsJsonArray("subjectList");
        // Each answer's content is the index of the selected item, so content "2" goes with item 2
        // marked isSelected, and "0" with item 0.
        subjects.get(0).getAsJsonObject().addProperty("content", "2");
        subjects.get(0).getAsJsonObject().getAsJsonArray("itemList").get(2).getAsJsonObject().addProperty("isSelected", true);
        subjects.get(1).getAsJsonObject().addProperty("content", "0");
        subjects.get(1).getAsJsonObject().getAsJsonArray("itemList").get(0).getAsJsonObject().addProperty("isSelected", true);
        paper.addProperty("paperId", 1);
        paper.addProperty("investAddress", "示例花园");
        paper.addProperty("userId", Backend.intOf(user, "id"));
        paper.addProperty("zoneId", 34);
        paper.addProperty("houseCode", Backend.intOf(user, "house_code"));
        paper.addProperty("type", 2);
        paper.addProperty("investTitle", "2026年度物业服务满意度调查");
        paper.addProperty("integral", 50);
        paper.addProperty("createTime", "1794000000");
        b.insert("investResults", paper);

        MainActivity main = logIn(user);
        // A scanned survey code opens its paper, which holds back an answer with a question open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.btnClick).performClick();
        GeneralActivity scanned = TestSupport.followStarted(GeneralActivity.class);
        // Hands the scan result straight to the scan fragment's callback, so no camera image is
        // needed.
        BillsTest.find(scanned, app.feature.ScanFragment.class).onScanResultCallback(
                new com.google.zxing.Result("Q0001", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        TestSupport.advanceUntil(() -> BillsTest.find(scanned, PaperFragment.class) != null);
        PaperFragment evaluate = BillsTest.top(scanned, PaperFragment.class);
        // The scanned paper has two questions and, unlike the survey, refuses a submit with one
        // open with a generic "question left" toast.
        TestSupport.advanceUntil(() -> evaluate.subViews != null && evaluate.subViews.size() == 2);
        assertEquals("示例花园北门保洁服务评价表", text(evaluate.tvTableTitle));
        click(TestSupport.clickable(TestSupport.findByText(evaluate.subViews.get(0), "干净")));
        click(evaluate.btnSubmit);
        assertEquals("还有题目没有选择", ShadowToast.getTextOfLatestToast());
        click(TestSupport.clickable(TestSupport.findByText(evaluate.subViews.get(1), "好")));
        click(evaluate.btnSubmit);
        answer("确认");
        // The scan screen finishes once the evaluation is accepted.
        TestSupport.advanceUntil(scanned::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        GeneralActivity page = openMine(main, "我的参与");
        MyJoinFragment joins = await(page, MyJoinFragment.class);
        click(joins.getView().findViewById(R.id.btnSurvey));
        PointListFragment list = await(page, PointListFragment.class);
        TestSupport.advanceUntil(() -> list.adapter.getData().size() == 1);
        // The list screen is the same one the points history uses, with its points header hidden
        // here.
        assertEquals(View.GONE, list.lHeader.getVisibility());
        assertNotNull(TestSupport.findByText(list.getView(), "2026年度物业服务满意度调查"));

        list.onItemSelected(0, list.adapter.getData().get(0));
        PaperFragment2 answers = await(page, PaperFragment2.class);
        TestSupport.advanceUntil(() -> answers.subViews.size() == 3);
        // The answered survey is titled with the result's investAddress, and it opens read-only
        // with no submit button.
        assertEquals("示例花园", text(answers.tvTableTitle));
        assertEquals(View.GONE, answers.btnSubmit.getVisibility());

        // 扫码评价 lists the scanned paper's answers and opens them read-only.
        page.onBackPressed();
        page.onBackPressed();
        // Idling lets the back-stack pops finish before the participation page's view is used.
        shadowOf(Looper.getMainLooper()).idle();
        click(joins.getView().findViewById(R.id.btnScan));
        PointListFragment scans = await(page, PointListFragment.class);
        TestSupport.advanceUntil(() -> scans.adapter.getData().size() == 1);
        // The same list screen, opened from btnScan, is titled as the scan-evaluation record and
        // lists the evaluation just submitted.
        assertEquals("扫码评价记录", text(scans.tvSub));
        assertNotNull(TestSupport.findByText(scans.getView(), "北门保洁评价"));
        scans.onItemSelected(0, scans.adapter.getData().get(0));
        PaperFragment evaluation = await(page, PaperFragment.class);
        TestSupport.advanceUntil(() -> evaluation.subViews != null && evaluation.subViews.size() == 2);
        assertEquals(View.GONE, evaluation.btnSubmit.getVisibility());
        // The read-only evaluation shows the answer given to its second question during the scan.
        assertTrue(ShopTest.find(evaluation.subViews.get(1), CheckBox.class).isChecked());
    }
}
