package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.privinor.wonderlife.fragment.patrol.PatrolFragment;
import com.privinor.wonderlife.image.ImagePagerActivity;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.feature.ExpressListFragment;
import app.feature.ScanFragment;
import app.feature.WalkListFragment;
import app.feature.patrol.PatrolRecordFragment;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Parcels, the QR scanner with patrol and walk records, face access, the temporary pass and the
 * full-screen image viewer, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesTwoTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @Test
    public void aParcelPushOpensTheParcelsWhoseDetailSignsOne() {
        BillsTest.openModule("13800000001", "常用电话");
        JsonObject parcel = arrivedParcel("圆通速递", "YT9988776655", 0);
        GeneralActivity screen = pushParcel(11, parcel);
        TestSupport.advanceUntil(() -> TestSupport.findByText(BillsTest.topView(screen), "YT9988776655") != null);
        snap(screen.getWindow().getDecorView(), "parcels");

        BillsTest.press(BillsTest.topView(screen), "YT9988776655");
        ExpressDetailFragment detail = BillsTest.top(screen, ExpressDetailFragment.class);
        TestSupport.advanceUntil(() -> "待签收".contentEquals(detail.tvStatus.getText()));
        assertEquals("圆通速递", detail.tvCompany.getText().toString());

        snap(screen.getWindow().getDecorView(), "parcel");
        detail.btnSign.performClick();
        TestSupport.advanceUntil(() -> detail.tvStatus.getText().toString().startsWith("已签收 "));
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, parcel.get("state").getAsInt());
    }

    @Test
    public void anArrivalAsksWhetherToDeliverWithACountdownAndSendsTheAnswer() {
        BillsTest.openModule("13800000001", "常用电话");
        JsonObject parcel = arrivedParcel("韵达快递", "YD5566778899", System.currentTimeMillis() / 1000);
        pushParcel(12, parcel);
        ExpressClockActivity clock = TestSupport.awaitStarted(ExpressClockActivity.class);
        assertEquals("你有1个快递到达服务中心", ((TextView) clock.findViewById(R.id.tv_express)).getText().toString());
        TextView time = clock.findViewById(R.id.tv_time);
        String first = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(first + " then " + time.getText(), !first.contentEquals(time.getText()));

        snap(clock.getWindow().getDecorView(), "clock");
        clock.findViewById(R.id.btn_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.advanceUntil(clock::isFinishing);
        assertEquals("已通知快递员送件上门", ShadowToast.getTextOfLatestToast());
        assertEquals(5, parcel.get("state").getAsInt());
    }

    @Test
    public void scanningAPatrolDeviceShowsItsRecordsAndARecordsPhotosOpenFullScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        main.findViewById(R.id.btnClick).performClick();
        BillsTest.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        ScanFragment scan = (ScanFragment) BillsTest.find(screen, ScanFragment.class);
        // the camera is a device: the user allows it, and the scanner hands over what it decoded
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        scan.onScanResultCallback(new Result("XJ20261101093000PUMP01", null, null, BarcodeFormat.QR_CODE));

        TestSupport.advanceUntil(() -> BillsTest.find(screen, PatrolFragment.class) != null);
        PatrolFragment device = BillsTest.top(screen, PatrolFragment.class);
        TestSupport.advanceUntil(() -> "二次供水泵房1号泵".contentEquals(device.tvName.getText()));
        assertEquals("巡检记录-异常", device.tvTitleStatus.getText().toString());
        assertNotNull(TestSupport.findByText(device.getView(), "格兰富"));
        snap(screen.getWindow().getDecorView(), "device");

        device.lTitleSub.performClick();
        PatrolRecordFragment records = BillsTest.top(screen, PatrolRecordFragment.class);
        TestSupport.advanceUntil(() -> records.adapter.getData().size() == 2);
        records.onItemSelected(0, records.adapter.getData().get(0));
        com.privinor.wonderlife.fragment.patrol.DetailFragment detail =
                BillsTest.top(screen, com.privinor.wonderlife.fragment.patrol.DetailFragment.class);
        TestSupport.advanceUntil(() -> "泵体轻微渗水，已报维修".contentEquals(detail.tvContent.getText()));
        assertEquals("异常", detail.tvStatus.getText().toString());

        TestSupport.advanceUntil(() -> detail.recyclerView.getChildCount() == 2);
        long t0 = System.currentTimeMillis();
        TestSupport.advanceUntil(() -> System.currentTimeMillis() - t0 > 2000);
        snap(screen.getWindow().getDecorView(), "record");
        detail.recyclerView.getChildAt(1).performClick();
        ImagePagerActivity viewer = TestSupport.followStarted(ImagePagerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TestSupport.advanceUntil(() -> false || System.currentTimeMillis() % 1 == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        snap(viewer.getWindow().getDecorView(), "viewer");
    }

    @Test
    public void scanningAWalkPointListsItsRoundsAndAStrangeCodeIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btnClick).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        ScanFragment scan = (ScanFragment) BillsTest.find(screen, ScanFragment.class);

        scan.onScanResultCallback(new Result("https://example.com/not-ours", null, null, BarcodeFormat.QR_CODE));
        TestSupport.advanceUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非系统二维码") != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(ScanFragment.class, BillsTest.top(screen, ScanFragment.class).getClass());

        scan.onScanResultCallback(new Result("XG20261101093000GATE02", null, null, BarcodeFormat.QR_CODE));
        TestSupport.advanceUntil(() -> BillsTest.find(screen, WalkListFragment.class) != null);
        WalkListFragment walks = BillsTest.top(screen, WalkListFragment.class);
        TestSupport.advanceUntil(() -> walks.adapter.getData().size() == 2);
        assertNotNull(TestSupport.findByText(walks.getView(), "南大门岗亭"));
        snap(screen.getWindow().getDecorView(), "walks");
    }

    // ---- helpers ----
    static void snap(android.view.View root, String name) { try { android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888); root.draw(new android.graphics.Canvas(bm)); try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screenshots/" + name + ".png")) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); } } catch (Exception e) { throw new RuntimeException(e); } }

    static void dump(android.view.View v, StringBuilder sb) { if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(v.getVisibility()).append(']'); if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), sb); }


    /** A parcel the service centre booked in for house 1101 (arrived at the given second, or 0). */
    static JsonObject arrivedParcel(String company, String number, long arriveAt) {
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
        return TestSupport.backend().insert("expresses", parcel);
    }

    /** Plays the push server: the parcel notice of the type, opened while a screen is open. */
    static GeneralActivity pushParcel(int type, JsonObject parcel) {
        String extras = "{\"wl_data\":{\"info\":{\"type\":" + type + ",\"id\":" + parcel.get("id").getAsInt() + "}}}";
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(),
                new NotificationMessage("m" + parcel.get("id"), "快递", "您有快递到达", extras), true);
        shadowOf(Looper.getMainLooper()).idle();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(ExpressListFragment.class, screen.getFragmentClass());
        return screen;
    }
}
