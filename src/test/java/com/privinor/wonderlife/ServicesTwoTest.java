/*
 * Drives the parcel, scanner, face-access and temporary-pass flows end to end under Robolectric.
 * Each test signs in or opens a module through BillsTest, acts on real views and fragments, pumps
 * the main looper with TestSupport.advanceUntil until a condition holds, and then checks both the
 * screen and the rows kept by TestSupport.backend(). The helpers at the bottom simulate outside
 * actors: arrivedParcel books a parcel row, deliverParcelNotice and pushParcel deliver a JPush
 * notice for it, takeFacePhoto answers the camera and crop intents, and pickDay drives the date
 * dialog. Parcel tests read the inserted JsonObject again afterwards, so they rely on the backend
 * writing state changes into that same object.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privinor.wonderlife.fragment.ExpressClockActivity;
import com.privinor.wonderlife.fragment.ExpressDetailFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.face.HouseQrCodeFragment;
import com.privinor.wonderlife.fragment.face.UploadFragment;
import com.privinor.wonderlife.fragment.patrol.PatrolFragment;
import com.privinor.wonderlife.fragment.temp.PostFragment;
import com.privinor.wonderlife.image.ImagePagerActivity;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import app.face.house.HouseListFragment;
import app.feature.ExpressListFragment;
import app.feature.ScanFragment;
import app.feature.WalkListFragment;
import app.feature.patrol.PatrolRecordFragment;
import app.temp.history.TempEnterHistoryFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Parcels, the QR scanner with patrol and walk records, face access, the temporary pass and the
 * full-screen image viewer, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTwoTest extends AppTestCase {

    /**
     * Runs before every test: it touches TestSupport.backend() and stores IsFirstLaunch as false,
     * so every test starts with that preference already off when it opens a screen.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    /**
     * A type-11 notice must land on ExpressListFragment. The test waits for the booked row, opens
     * its detail and signs there, then checks the label, the toast and the row's stored state
     * moving from 2 to 8.
     */
    @Test
    public void aParcelPushOpensTheParcelsWhoseDetailSignsOne() {
        // The returned screen is ignored; the parcel screen under test is the one started by the
        // notice.
        BillsTest.openModule("13800000001", "常用电话");
        // An arriveAt of 0 books the parcel without an arrival second, unlike the countdown tests,
        // which pass the current epoch second.
        JsonObject parcel = arrivedParcel("圆通速递", "YT9988776655", 0);
        GeneralActivity screen = pushParcel(11, parcel);
        ExpressListFragment parcels = (ExpressListFragment) BillsTest.topmost(screen);
        // The list loads asynchronously, so the test polls until the row with this order number
        // has a position.
        TestSupport.advanceUntil(() -> BillsTest.positionOf(parcels, p -> "YT9988776655".equals(p.getOrder_num())) >= 0);
        BillsTest.pressItem(parcels, p -> "YT9988776655".equals(p.getOrder_num()));
        ExpressDetailFragment detail = BillsTest.top(screen, ExpressDetailFragment.class);
        // The detail fills its views after a load, so the company is only compared once the status
        // label shows the unsigned text.
        TestSupport.advanceUntil(() -> "待签收".contentEquals(detail.tvStatus.getText()));
        assertEquals("圆通速递", detail.tvCompany.getText().toString());
        detail.btnSign.performClick();
        // Only the prefix is compared, because the signed label continues after the space.
        TestSupport.advanceUntil(() -> detail.tvStatus.getText().toString().startsWith("已签收 "));
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, parcel.get("state").getAsInt());
    }

    @Test
    public void anArrivalAsksWhetherToDeliverWithACountdownAndSendsTheAnswer() {
        BillsTest.openModule("13800000001", "常用电话");
        // Epoch seconds, the same unit that arrivedParcel uses for create_at.
        JsonObject parcel = arrivedParcel("韵达快递", "YD5566778899", System.currentTimeMillis() / 1000);
        GeneralActivity screen = pushParcel(12, parcel);
        ExpressClockActivity clock = TestSupport.awaitStarted(ExpressClockActivity.class);
        assertEquals("你有1个快递到达服务中心", ((TextView) clock.findViewById(R.id.tv_express)).getText().toString());
        TextView time = clock.findViewById(R.id.tv_time);
        String first = time.getText().toString();
        // Two seconds of main-looper time must change the time label, which proves the countdown
        // ticks on the looper and not on wall-clock threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(first + " then " + time.getText(), !first.contentEquals(time.getText()));
        // The send button asks for confirmation first; the following line presses that dialog's
        // positive button, after which the activity has to finish by itself.
        clock.findViewById(R.id.btn_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.advanceUntil(clock::isFinishing);
        assertEquals("已通知快递员送件上门", ShadowToast.getTextOfLatestToast());
        assertEquals(5, parcel.get("state").getAsInt());

        // answered, it no longer waits: the next notice reloads the list without a countdown
        TestSupport.destroyFinished(clock);
        // The GeneralActivity from pushParcel is still open, so this type-11 notice must refresh
        // its list in place.
        deliverParcelNotice(11, arrivedParcel("圆通速递", "YT1212121212", 0));
        ExpressListFragment parcels = (ExpressListFragment) BillsTest.topmost(screen);
        TestSupport.advanceUntil(() -> BillsTest.positionOf(parcels, p -> "YT1212121212".equals(p.getOrder_num())) >= 0);
        // No activity may be queued by the second notice: neither a new parcel screen nor another
        // countdown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Scanning a patrol code walks from the device card to its records and one record's detail.
     * Tapping the second photo must open ImagePagerActivity holding both photos and showing the
     * second.
     */
    @Test
    public void scanningAPatrolDeviceShowsItsRecordsAndARecordsPhotosOpenFullScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        main.findViewById(R.id.btnClick).performClick();
        // Without the camera permission, btnClick first shows a consent dialog, and only its "同意"
        // button starts the scan screen.
        TestSupport.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        ScanFragment scan = (ScanFragment) BillsTest.find(screen, ScanFragment.class);
        // the camera is a device: the user allows it, and the scanner hands over what it decoded
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the decoded text and the format are given; the raw bytes and result points are
        // null, so ScanFragment is expected to route on the text alone.
        scan.onScanResultCallback(new Result("XJ20261101093000PUMP01", null, null, BarcodeFormat.QR_CODE));

        // find is polled before top, because the fragment is only added after the scanned code has
        // been handled.
        TestSupport.advanceUntil(() -> BillsTest.find(screen, PatrolFragment.class) != null);
        PatrolFragment device = BillsTest.top(screen, PatrolFragment.class);
        TestSupport.advanceUntil(() -> "二次供水泵房1号泵".contentEquals(device.tvName.getText()));
        assertEquals("巡检记录-异常", device.tvTitleStatus.getText().toString());
        assertNotNull(TestSupport.findByText(device.getView(), "格兰富"));

        device.lTitleSub.performClick();
        PatrolRecordFragment records = BillsTest.top(screen, PatrolRecordFragment.class);
        TestSupport.advanceUntil(() -> records.adapter.getData().size() == 2);
        // The record is selected through the fragment's own callback with the first adapter item
        // rather than by a click on a row view.
        records.onItemSelected(0, records.adapter.getData().get(0));
        com.privinor.wonderlife.fragment.patrol.DetailFragment detail =
                BillsTest.top(screen, com.privinor.wonderlife.fragment.patrol.DetailFragment.class);
        TestSupport.advanceUntil(() -> "泵体轻微渗水，已报维修".contentEquals(detail.tvContent.getText()));
        assertEquals("异常", detail.tvStatus.getText().toString());

        // Photo thumbnails bind after the detail text, so the test waits for both children before
        // tapping index 1.
        TestSupport.advanceUntil(() -> detail.recyclerView.getChildCount() == 2);
        detail.recyclerView.getChildAt(1).performClick();
        ImagePagerActivity viewer = TestSupport.followStarted(ImagePagerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the tapped index: the second of two photos gives item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void scanningAWalkPointListsItsRoundsAndAStrangeCodeIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        // The camera is granted before btnClick, so the scan screen starts directly, without the
        // consent dialog that the patrol test has to press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btnClick).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        ScanFragment scan = (ScanFragment) BillsTest.find(screen, ScanFragment.class);

        scan.onScanResultCallback(new Result("https://example.com/not-ours", null, null, BarcodeFormat.QR_CODE));
        // Both conditions are polled together, because an older dialog could still be the latest
        // until the refusal is shown.
        TestSupport.advanceUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非系统二维码") != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(ScanFragment.class, BillsTest.top(screen, ScanFragment.class).getClass());

        scan.onScanResultCallback(new Result("XG20261101093000GATE02", null, null, BarcodeFormat.QR_CODE));
        TestSupport.advanceUntil(() -> BillsTest.find(screen, WalkListFragment.class) != null);
        WalkListFragment walks = BillsTest.top(screen, WalkListFragment.class);
        TestSupport.advanceUntil(() -> walks.adapter.getData().size() == 2);
        assertNotNull(TestSupport.findByText(walks.getView(), "南大门岗亭"));
    }

    @Test
    public void bindingARoomLeadsToUploadingThreeFacesAndABoundHouseGivesAVisitorCode() throws Exception {
        // Account 13800000011 already has house 101 in building 1 on file; the test binds room 102
        // in building 2, uploads three faces, then asks house 101 for a visitor code.
        GeneralActivity houses = BillsTest.openModule("13800000011", "人脸门禁");
        TestSupport.advanceUntil(() -> TestSupport.findByText(BillsTest.topView(houses), "滨江苑-1幢-1单元-101") != null);
        BillsTest.tap(houses, "绑定房号");
        GeneralActivity chain = TestSupport.followStarted(GeneralActivity.class);
        // Each level of the building, unit and room chain loads after the previous tap, so every
        // label is awaited before it is tapped. The lambda may capture step because the
        // enhanced-for variable is fresh and effectively final in each pass.
        for (String step : new String[]{"2幢", "1单元", "102室"}) {
            TestSupport.advanceUntil(() -> TestSupport.findByText(BillsTest.topView(chain), step) != null);
            BillsTest.tap(chain, step);
        }
        // Binding is confirmed through the AlertDialog's positive button on the next line; the
        // chain activity must then finish and show the success toast.
        BillsTest.topView(chain).findViewById(R.id.btnBind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.advanceUntil(chain::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // When the chain activity closes, the upload form is on top of the original houses screen,
        // not of the chain.
        UploadFragment upload = BillsTest.top(houses, UploadFragment.class);
        // The permissions are granted up front so that each slot click reaches the picker dialog
        // that takeFacePhoto expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int slot = 1; slot <= 3; slot++) {
            upload.getView().findViewById(slot == 1 ? R.id.mImage1 : slot == 2 ? R.id.mImage2 : R.id.mImage3).performClick();
            takeFacePhoto(houses);
        }
        upload.btnUpload.performClick();
        TestSupport.advanceUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend row is matched on both the account and the room, because the same account
        // also owns room 101.
        JsonObject binding = TestSupport.backend().find("faceBindings",
                o -> "13800000011".equals(o.get("account").getAsString()) && "102".equals(o.get("hno").getAsString()));
        assertTrue(binding.get("faces").getAsBoolean());

        TestSupport.advanceUntil(() -> BillsTest.topmost(houses) instanceof HouseListFragment);
        HouseListFragment list = (HouseListFragment) BillsTest.topmost(houses);
        TestSupport.advanceUntil(() -> houseRow(list, "02", "102") >= 0);
        // houseRow returns an adapter position, which counts the header views, so the header count
        // is subtracted to index the data list.
        assertTrue(((com.privinor.wonderlife.bean.FaceHouseEntity.House) list.adapter.getData()
                .get(houseRow(list, "02", "102") - list.adapter.getHeaderLayoutCount())).isUnReview());
        int bound = houseRow(list, "01", "101");
        // Scrolling and then idling lets the RecyclerView lay out the row;
        // findViewHolderForAdapterPosition returns null for a position that has no bound holder.
        list.mRecyclerView.scrollToPosition(bound);
        shadowOf(Looper.getMainLooper()).idle();
        list.mRecyclerView.findViewHolderForAdapterPosition(bound).itemView.findViewById(R.id.btnVisit).performClick();
        HouseQrCodeFragment visitor = BillsTest.top(houses, HouseQrCodeFragment.class);
        // The QR image is set after a load, so the test waits for a drawable before using the
        // screen.
        TestSupport.advanceUntil(() -> visitor.mImage.getDrawable() != null);
        visitor.getView().findViewById(R.id.btnUpload).performClick();
        // For house 101, the upload button on the visitor-code screen must answer with the
        // "已经上传过照片" toast.
        TestSupport.advanceUntil(() -> "已经上传过照片".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTemporaryPassRequestShowsInTheHistoryAsWaitingAndOpensItsDetail() {
        GeneralActivity screen = BillsTest.openModule("13800000001", "临时出入");
        BillsTest.tap(screen, "申请临时出入证");
        PostFragment post = BillsTest.top(screen, PostFragment.class);
        post.etName.setText("李四");
        post.etReason.setText("亲友来访");
        // The day is set two days ahead so that the form accepts it; the failing test below uses
        // yesterday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDay(post, day);
        TestSupport.press(screen.getWindow().getDecorView(), "提交");

        TestSupport.advanceUntil(() -> BillsTest.find(screen, TempEnterHistoryFragment.class) != null);
        TempEnterHistoryFragment history = BillsTest.top(screen, TempEnterHistoryFragment.class);
        // The row text has to match exactly, including the two spaces, and the date is formatted
        // as yyyy-MM-dd in the default locale, just as the day was picked.
        String row = "申请人：李四  出行时间：" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        TestSupport.advanceUntil(() -> TestSupport.findByText(history.getView(), row) != null);
        TestSupport.press(history.getView(), row);
        com.privinor.wonderlife.fragment.temp.DetailFragment detail =
                BillsTest.top(screen, com.privinor.wonderlife.fragment.temp.DetailFragment.class);
        TestSupport.advanceUntil(() -> "待审核".contentEquals(detail.tvStatus.getText()));
        assertTrue(detail.tvText.getText().toString().contains("出行事由：亲友来访"));
        // No phone number is typed into the form, so the contact shown comes from the account that
        // opened the module.
        assertTrue(detail.tvText.getText().toString().contains("联系方式：13800000001"));
    }

    @Test
    public void aParcelSignsFromItsRowAndAnUnansweredArrivalClosesWhenTheCourierStopsWaiting() {
        BillsTest.openModule("13800000001", "常用电话");
        JsonObject parcel = arrivedParcel("申通快递", "ST3322110099", 0);
        GeneralActivity screen = pushParcel(11, parcel);
        ExpressListFragment parcels = (ExpressListFragment) BillsTest.topmost(screen);
        // The one-element array lets the lambda store the position it found, because a lambda
        // cannot assign a local variable.
        int[] at = {-1};
        TestSupport.advanceUntil(() -> (at[0] = BillsTest.positionOf(parcels, p -> "ST3322110099".equals(p.getOrder_num()))) >= 0);
        // getView with a null convertView builds a fresh row from the adapter's current data, not
        // the view that is on screen, so rebuilding it after the toast shows the updated data.
        android.view.View row = parcels.adapter.getView(at[0], null, parcels.listView);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.r_sign).getVisibility());
        row.findViewById(R.id.btn_confirm).performClick();
        TestSupport.advanceUntil(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));
        android.view.View signed = parcels.adapter.getView(at[0], null, parcels.listView);
        assertEquals(android.view.View.GONE, signed.findViewById(R.id.r_sign).getVisibility());
        assertEquals(8, parcel.get("state").getAsInt());

        // with the parcel list in front, the next notice only reloads it
        JsonObject waiting = arrivedParcel("京东快递", "JD1122334455", System.currentTimeMillis() / 1000 - 170);
        // The arrival is 170 seconds old, and the test expects the clock to finish within 11 more
        // seconds of looper time with no button pressed.
        deliverParcelNotice(12, waiting);
        ExpressClockActivity clock = TestSupport.awaitStarted(ExpressClockActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(clock.isFinishing());
    }

    @Test
    public void aPassNeedsAReasonAndADayNotPast() {
        GeneralActivity screen = BillsTest.openModule("13800000001", "临时出入");
        BillsTest.tap(screen, "申请临时出入证");
        PostFragment post = BillsTest.top(screen, PostFragment.class);
        post.etName.setText("王二");
        TestSupport.press(screen.getWindow().getDecorView(), "提交");
        // The toast is checked without advancing the looper, so the empty-reason check runs
        // synchronously in the click.
        assertEquals("请输入出行事由", ShadowToast.getTextOfLatestToast());
        post.etReason.setText("装修");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(post, yesterday);
        // The table size is read before the second submit, so the final assertion proves that the
        // failed request stored nothing.
        int passes = TestSupport.backend().table("tempPasses").size();
        TestSupport.press(screen.getWindow().getDecorView(), "提交");
        TestSupport.advanceUntil(() -> "提交失败,稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(passes, TestSupport.backend().table("tempPasses").size());
    }

    @Test
    public void aFacePhotoWithoutAFaceIsNamedAndMustBeTakenAgain() throws Exception {
        // Seeds a binding for room 101 in building 02 whose faces flag is false, so that its row
        // offers an upload button.
        JsonObject unfaced = new JsonObject();
        for (String[] kv : new String[][]{{"account", "13800000011"}, {"username", "王五"}, {"cno", "33010601"},
                {"bno", "02"}, {"ano", "1"}, {"hno", "101"}}) {
            unfaced.addProperty(kv[0], kv[1]);
        }
        unfaced.addProperty("status", 1);
        unfaced.addProperty("faces", false);
        TestSupport.backend().insert("faceBindings", unfaced);
        GeneralActivity houses = BillsTest.openModule("13800000011", "人脸门禁");
        HouseListFragment list = (HouseListFragment) BillsTest.topmost(houses);
        int[] at = {-1};
        // The position is captured during polling so that the same value drives both the scroll
        // and the holder lookup.
        TestSupport.advanceUntil(() -> (at[0] = houseRow(list, "02", "101")) >= 0);
        list.mRecyclerView.scrollToPosition(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        list.mRecyclerView.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.btnUpload).performClick();
        TestSupport.advanceUntil(() -> BillsTest.topmost(houses) instanceof UploadFragment);
        UploadFragment upload = (UploadFragment) BillsTest.topmost(houses);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A picker closed without a photo leaves the slot to be chosen.
        upload.mImage1.performClick();
        // The picker is dismissed without a choice, and the looper is idled so that any dismiss
        // handling runs before the upload attempt.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        upload.btnUpload.performClick();
        assertEquals("请选择第一张图片", ShadowToast.getTextOfLatestToast());
        for (int slot = 1; slot <= 3; slot++) {
            upload.getView().findViewById(slot == 1 ? R.id.mImage1 : slot == 2 ? R.id.mImage2 : R.id.mImage3).performClick();
            // Slot 2 gets a 40 by 30 image and the others get 640 by 480; the test expects the
            // second image to be named in the face-recognition error.
            takeFacePhoto(houses, slot == 2 ? 40 : 640);
        }
        upload.btnUpload.performClick();
        TestSupport.advanceUntil(() -> "第2张照片人脸识别出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        upload.btnUpload.performClick();
        // After that error, the second slot is empty again, so a new upload is refused before any
        // request with the reselect toast for the second image.
        assertEquals("请重新选择第二张图片", ShadowToast.getTextOfLatestToast());
        // The seeded JsonObject is the backend row, and its faces flag stays false because the
        // batch failed.
        assertTrue(!unfaced.get("faces").getAsBoolean());
    }

    // ---- helpers ----

    /** The list position of the bound house of the building and room, or -1. */
    static int houseRow(HouseListFragment list, String building, String room) {
        // Only FaceHouseEntity.House items are compared, on bno and hno; other data entries are
        // skipped.
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            Object item = list.adapter.getData().get(i);
            if (item instanceof com.privinor.wonderlife.bean.FaceHouseEntity.House
                    && building.equals(((com.privinor.wonderlife.bean.FaceHouseEntity.House) item).getBno())
                    && room.equals(((com.privinor.wonderlife.bean.FaceHouseEntity.House) item).getHno())) {
                // Adding the header count turns a data index into an adapter position: with one
                // header, a match at data index 2 returns 3.
                return i + list.adapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** Picks the day in the form's date dialog, as a finger on the calendar would. */
    static void pickDay(PostFragment post, Calendar day) {
        post.lDay.performClick();
        // The lDay click is expected to show a DatePickerDialog as the latest dialog.
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as DatePicker, so the value passes through
        // without adjustment.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, so the form holds the day before the caller presses
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the camera and the crop app for one face slot: the picker's "拍照" choice, the camera
     * returning a shot, and the crop app writing the cropped face where it was asked to.
     */
    static void takeFacePhoto(GeneralActivity screen) throws Exception {
        // The default 640 width gives a 640 by 480 image.
        takeFacePhoto(screen, 640);
    }

    static void takeFacePhoto(GeneralActivity screen, int width) throws Exception {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView choices = picker.getListView();
        int camera = 0;
        // The camera entry is found by its label, so the order of the picker's items does not
        // matter.
        while (!"拍照".equals(choices.getAdapter().getItem(camera))) {
            camera++;
        }
        choices.performItemClick(null, camera, camera);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // The array holds the last intent read from the queue; entries whose action is not image
        // capture are consumed and passed over until the capture request arrives.
        TestSupport.advanceUntil(() -> (found[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(found[0].intent.getAction()));
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = found[0];
        // The capture returns RESULT_OK with an empty Intent; the test then expects the app to
        // start a crop next.
        shadowOf(screen).receiveResult(shot.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request's EXTRA_OUTPUT uri tells where the cropped face is expected, and the
        // JPEG is written to that path before the crop result is delivered.
        android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The height is three quarters of the width with integer division, so a width of 40 gives
        // 30 and a width of 640 gives 480.
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(width, width * 3 / 4, android.graphics.Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFE0B090);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // Compressed at JPEG quality 90 into memory, then written to disk in a single call.
        face.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        java.nio.file.Files.write(java.nio.file.Paths.get(out.getPath()), jpeg.toByteArray());
        shadowOf(screen).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** A parcel the service centre booked in for house 1101 (arrived at the given second, or 0). */
    static JsonObject arrivedParcel(String company, String number, long arriveAt) {
        // Books the parcel for house 1101 with state 2 and the resident 13800000001 as contact.
        // create_at is the current epoch second as a string, and signed_at starts empty.
        JsonObject parcel = new JsonObject();
        parcel.addProperty("zoneId", 34);
        parcel.addProperty("house", 1101);
        parcel.addProperty("company_name", company);
        parcel.addProperty("user_name", "快递员");
        parcel.addProperty("user_mobile", "13900000009");
        parcel.addProperty("order_num", number);
        parcel.addProperty("state", 2);
        parcel.addProperty("status", 0);
        parcel.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
        parcel.addProperty("signed_at", "");
        parcel.addProperty("contact_people", "张三");
        parcel.addProperty("contact_mobile", "13800000001");
        parcel.addProperty("arriveAt", arriveAt);
        // The row returned by insert carries the id that deliverParcelNotice reads, so notices
        // must be built from this object.
        return TestSupport.backend().insert("expresses", parcel);
    }

    /** Plays the push server: the parcel notice of the type, opened while a screen is open. */
    static GeneralActivity pushParcel(int type, JsonObject parcel) {
        deliverParcelNotice(type, parcel);
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        // Whatever the type, a notice opened with a screen present is expected to start a
        // GeneralActivity whose fragment class is ExpressListFragment.
        assertEquals(ExpressListFragment.class, screen.getFragmentClass());
        return screen;
    }

    static void deliverParcelNotice(int type, JsonObject parcel) {
        // Builds the notice extras by hand: type 11 with a parcel id of 5 gives
        // {"wl_data":{"info":{"type":11,"id":5}}}.
        String extras = "{\"wl_data\":{\"info\":{\"type\":" + type + ",\"id\":" + parcel.get("id").getAsInt() + "}}}";
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(),
                new NotificationMessage("m" + parcel.get("id"), "快递", "您有快递到达", extras), true);
        // Idling the main looper runs the handling of the notice before the caller looks for
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
