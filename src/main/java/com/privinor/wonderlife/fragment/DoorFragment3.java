/*
 * Implements phone-based door opening: the user shakes the phone or taps the top picture, and the
 * fragment finds a nearby Bluetooth lock it has access to and opens it. The door list is loaded
 * through the cached-refresh base class and kept in devices. An initial scan at startup tries to
 * pick a door in advance, and each open attempt either opens that preselected door or runs a new
 * scan whose callback picks a door. Nearby serial numbers are matched against the loaded list; if
 * several match, the user picks one by name. The opening flag, the shake animation and the
 * selection fields are shared between the click or shake path, the two scan callbacks and the SDK
 * result callback.
 */
package com.privinor.wonderlife.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.DoorDev;
import com.privinor.wonderlife.bean.DoorDevEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.CacheRefreshFragment;
import app.callback.VoidCallback;
import app.dialog.DialogHelper;
import app.dialog.PermissionDialog;
import app.dialog.picker.BaseDialog;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ResponseCallback;

import com.intelligoo.sdk.LibDevModel;

import java.util.ArrayList;

/**
 * 手机开门
 */
public class DoorFragment3 extends CacheRefreshFragment {
    @BindView(R.id.iv_shake)
    public ImageView iv_shake;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;

    /**
     * Swings the shake icon from -50 to +50 degrees around its centre, reversing each second,
     * until clearAnimation is called on success, failure or an empty scan.
     */
    private RotateAnimation shakeAnimation;
    /**
     * True while an open attempt is in progress; tryOpenDoor refuses to start another while it is
     * set. It is cleared by the SDK result, empty or unmatched scans, exceptions, and dismissal of
     * the door picker.
     */
    public boolean opening;
    /**
     * Created in initViews but only listens between onResume and onPause.
     */
    private ShakeDetector shakeDetector;
    /**
     * Doors the account may open, parsed from the cached or refreshed response; scan results are
     * matched against each entry's devSn.
     */
    private ArrayList<DoorDev> devices;
    private boolean ready = true;
    /**
     * Door passed to LibDevModel.openDoor; its eKey is filled from getDevKey before any open so
     * the SDK gets the key with the device.
     */
    private DoorDev selectedDevice;
    /**
     * Sent with the open-door record after a successful open.
     */
    private int deviceId;//要开门的设备的ID
    private boolean bluetoothAvailable;
    /**
     * Set by each scan callback. Together with deviceReady it decides whether startDoorOpening
     * opens directly or scans again.
     */
    private boolean hasNearbyDevices = false;//是否有可以打开的门在身边
    /**
     * Set once a single matching door is found or the user picks one. startDoorOpening clears it
     * before every fresh scan so an old choice is not reused if that scan fails.
     */
    private boolean deviceReady = false;//用于判断设备信息是否获取且处理好准备开门

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_door;
    }

    @Override
    public int getTitleResId() {
        return R.string.door_mobile;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

        // Pivot values of 0.5 relative to the view itself place the rotation centre in the middle
        // of the icon.
        shakeAnimation = new RotateAnimation(-50, 50,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setFillAfter(false);
        shakeAnimation.setDuration(1000);

        opening = false;

        // Each detected shake plays the shake sound and then follows the same path as tapping the
        // top picture.
        shakeDetector = new ShakeDetector(activity);
        shakeDetector.setListener(new ShakeListener() {
            @Override
            public void onShake() {
                AppHelper.playSound(getShakeSoundContext(DoorFragment3.this), R.raw.shake);
                onShakeDetected(DoorFragment3.this);
            }
        });

        // The right title-bar action opens the visitor-card screen on top of this fragment.
        setRightTextWithListener("给访客卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new DoorInviteFragment());
            }
        });

        // A null default adapter means the hardware has no Bluetooth; the page cannot work, so a
        // non-cancelable dialog finishes the activity.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            bluetoothAvailable = true;
            // When Bluetooth is off it is only switched on and no initial scan runs. The first
            // open attempt then finds hasNearbyDevices false and scans.
            if (!adapter.isEnabled()) {
                adapter.enable();
            } else {
                // The initial scan only preselects a door through initScanCallback; it never opens
                // one.
                LibDevModel.scanDevice(getContext(), true, 500, initScanCallback);
            }
        } else {
            bluetoothAvailable = false;
            androidx.appcompat.app.AlertDialog.Builder builder = DialogHelper.createMessageDialogWithOk(activity, "设备不支持蓝牙或没有蓝牙模块", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    getActivityToFinish(DoorFragment3.this).finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    @Override
    public String getCacheKey() {
        // Keeps caches for different zones and houses apart, e.g. zone "12" and house code "A3"
        // give the key "12DoorFragment3A3".
        return AppContext.zoneIdSelected + getClass().getSimpleName() + AppSettings.getHouseCode();
    }

    @Override
    public void onCacheLoaded(String response) {
        // A response that fails the check leaves devices as it was, so an earlier list stays in
        // use.
        if (AppUtils.checkResponse(response, false)) {
            devices = AppContext.getGson().fromJson(response, DoorDevEntity.class).getData();
            // An empty list shows the no-data layout, and every later scan match will then find no
            // door.
            if (devices.size() == 0) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                hideEmptyLayout(mErrorLayout);
            }
        }
    }

    @Override
    public void loadData() {
        ApiRequests2.getDevices().enqueue(callback);
    }

    @Override
    public void onLoadFailed() {
        // The auth error is shown only when no door list exists yet, so a failed refresh after a
        // good cached load stays silent.
        try {
            // 为空时
            if (devices == null || devices.size() == 0) {
                showAuthError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded() {
        // Without Bluetooth the activity is already being finished by the dialog from initViews,
        // so no permission flow starts.
        if (!bluetoothAvailable) return;
        @SuppressWarnings("ConstantConditions")
        boolean granted = AppHelper.hasPermissions(activity, ACCESS_FINE_LOCATION);
        // Even when fine location is already granted, the listener still runs so both fine and
        // coarse location are requested together.
        if (granted) {
            locationPermissionListener.onComplete();
        } else {
            // The permission dialog continues into locationPermissionListener; its click listener
            // finishes the activity instead.
            PermissionDialog pd = new PermissionDialog(activity, 1, locationPermissionListener);
            pd.setClickListener(new VoidCallback() {
                @Override
                public void onComplete() {
                    getActivityToFinishOnPermission(DoorFragment3.this).finish();
                }
            });
            pd.show();
        }
    }

    /**
     * 请求定位权限
     */
    public VoidCallback locationPermissionListener = new VoidCallback() {
        @Override
        public void onComplete() {
            // RxPermissions combines both permissions into one boolean that is true only if every
            // requested permission is granted.
            com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(getPermissionRequestContext(DoorFragment3.this));
            rxPermissions
                    .request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> onPermissionResult(granted));
        }

        private void onPermissionResult(Boolean granted) throws Exception {
            // Refusal only shows an explanation dialog; scanning is not stopped here.
            if (!granted) {
                String message = "手机开门需要开启定位权限，请去设置中开启.";
                AppHelper.showPermissionDialog(getLocationPermissionDialogContext(DoorFragment3.this), message);
            }
        }
    };

    /**
     * 初始化进入执行的scan
     */
    public com.intelligoo.sdk.ScanCallback initScanCallback = new com.intelligoo.sdk.ScanCallback() {
        @Override
        public void onScanResultAtOnce(String account, int type) {
        }

        @Override
        public void onScanResult(ArrayList<String> accounts, ArrayList<Integer> rssis) {
            // Any exception while handling the result is printed and ignored, so a failed initial
            // scan leaves no door selected.
            try {
                Logger.error("onScanResult" + accounts.size());
                // With nothing in range and location services off, the user is sent to the GPS
                // dialog, since a scan can return nothing while location is off.
                if (accounts.size() == 0) {
                    setNearbyDevicesFound(DoorFragment3.this,false);
                    //对方扫描不到设备 检查定位是否开启
                    if (!checkGpsEnabled(DoorFragment3.this)) {
                        promptGpsPermission(DoorFragment3.this);
                        BaseApplication.showToast("找不到设备，请打开定位权限");
                    }
                } else {
                    // Devices count as nearby only if a door list is loaded and not empty.
                    setNearbyDevicesFound(DoorFragment3.this,devices != null && devices.size() != 0);
                    // For each scanned serial, the inner loop keeps the first door with the same
                    // devSn and stops. A serial seen twice in accounts is therefore added twice.
                    ArrayList<DoorDev> permDevs = new ArrayList<>();
                    for (String Sn : accounts) {
                        for (DoorDev dev : devices) {
                            if (Sn.equals(dev.devSn)) {
                                permDevs.add(dev);
                                break;
                            }
                        }
                    }
                    // When devices are in range but none is on the account's list, only a notice
                    // is shown; nothing is selected.
                    if (permDevs.size() == 0) {
                        //扫描到设备但是都没有权限就显示提示
                        DialogHelper.createTitledDialog(getScanResultDialogContextA(DoorFragment3.this), "很抱歉", "您的身边没有可以打开的门，请稍后再试").show();
                    } else if (permDevs.size() == 1) {
                        //扫描到 只有一台设备有权限
                        selectedDevice = permDevs.get(0);
                        // This copies the key into the device object that openDoor will receive
                        // later.
                        selectedDevice.eKey = selectedDevice.getDevKey();
                        deviceId = selectedDevice.getId();
                        deviceReady = true;
                        Logger.error("扫描到唯一权限设备" + selectedDevice.devSn);
                    } else {
                        //扫描到 有多台设备有权限
                        ArrayList<String> names = new ArrayList<>();
                        //获取所有设备的名字
                        for (DoorDev AllMyDevice : permDevs) {
                            names.add(AllMyDevice.getName());
                        }
                        // For two or more matches, the user must confirm a notice and then choose
                        // a door by name from a bottom picker anchored to the shake icon.
                        DialogHelper.createTitledDialogWithOk(getScanResultDialogContext(DoorFragment3.this), "系统提示", "检查到附近有多扇门您有权限可以打开，请先选择您要打开的门！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //弹出选择设备的对话框
                                BaseDialog dialog = new BaseDialog(getContext());
                                dialog.setOptions(names);
                                dialog.setOptionsSelectListener(new BaseDialog.OptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3) {
                                        try {
                                            // Choosing picks the first door whose name equals the
                                            // chosen one, so two doors with the same name always
                                            // resolve to the earlier of them. In this startup path
                                            // choosing only marks the door ready; the next shake
                                            // or tap opens it.
                                            if (names.size() == 0) return;
                                            String selectedName = names.get(options1);
                                            loop:
                                            for (DoorDev MyDevice : permDevs) {
                                                if (MyDevice.getName().equals(selectedName)) {
                                                    Logger.error("选择设备" + MyDevice.devSn);
                                                    selectedDevice = MyDevice;
                                                    selectedDevice.eKey = selectedDevice.getDevKey();
                                                    deviceId = selectedDevice.getId();
                                                    deviceReady = true;
                                                    break loop;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialog.setOutsideTouchable(false);
                                dialog.showAtLocation(iv_shake, Gravity.BOTTOM, 0, 0);
                            }

                        }).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives the SDK result for openDoor, possibly off the main thread, so every UI change is
     * posted to the activity's UI thread.
     */
    public final com.intelligoo.sdk.LibInterface.ManagerCallback openDoorCallback = new com.intelligoo.sdk.LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int requestId, final Bundle data) {
            getUiActivity(DoorFragment3.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    opening = false;
                    // A result code of 0 counts as success; every other value clears the animation
                    // and shows the failure dialog.
                    if (requestId == 0) {
                        // 开门成功
                        callOnOpenSuccess(DoorFragment3.this);
                    } else {
                        showOpenFailed(true);
                    }
                }
            });
        }
    };

    /**
     * 接收scan完成开门逻辑
     */
    public com.intelligoo.sdk.ScanCallback shakeScanCallback = new com.intelligoo.sdk.ScanCallback() {
        @Override
        public void onScanResultAtOnce(String account, int type) {
        }

        @Override
        public void onScanResult(ArrayList<String> accounts, ArrayList<Integer> rssis) {
            try {
                Logger.error("onScanResult" + accounts.size());
                // Runs when no door was preselected, or after a fresh scan. Unlike the startup
                // callback it ends every unsuccessful branch by stopping the animation.
                if (accounts.size() == 0) {
                    //扫描到0台设备就关闭动画显示提示
                    hasNearbyDevices = false;
                    //对方扫描不到设备 检查定位是否开启
                    if (!checkGpsEnabled(DoorFragment3.this)) {
                        promptGpsPermission(DoorFragment3.this);
                        BaseApplication.showToast("找不到设备，请打开定位权限");
                    } else {
                        DialogHelper.createTitledDialog(getScanEmptyDialogContext(DoorFragment3.this), "很抱歉", "您的身边没有可以打开的门，请稍后再试").show();
                    }
                    // When location services are off, the flag is still cleared, so another shake
                    // can retry once location is on.
                    if (opening) {
                        iv_shake.clearAnimation();
                        opening = false;
                    }
                } else {
                    // Here any scanned device marks doors as nearby, even before the list is
                    // checked for matches.
                    hasNearbyDevices = true;
                    ArrayList<DoorDev> permDevs = new ArrayList<>();
                    for (String Sn : accounts) {
                        for (DoorDev dev : devices) {
                            if (Sn.equals(dev.devSn)) {
                                permDevs.add(dev);
                                break;
                            }
                        }
                    }
                    // The same serial-to-door match as in the startup scan, this time ending the
                    // attempt when nothing matches.
                    if (permDevs.size() == 0) {
                        //扫描到设备但是都没有权限就关闭动画显示提示
                        DialogHelper.createTitledDialog(getNearbyNoDoorDialogContext(DoorFragment3.this), "很抱歉", "您的身边没有可以打开的门，请稍后再试").show();
                        if (opening) {
                            iv_shake.clearAnimation();
                            opening = false;
                        }
                    } else if (permDevs.size() == 1) {
                        //扫描到 只有一台设备有权限
                        selectedDevice = permDevs.get(0);
                        // The key is copied before startDoorOpeningFromScan runs, because that
                        // call now sees both flags true and passes this device to openDoor.
                        selectedDevice.eKey = selectedDevice.getDevKey();
                        deviceId = selectedDevice.getId();
                        deviceReady = true;
                        Logger.error("扫描到唯一权限设备" + selectedDevice.devSn);
                        // Runs startDoorOpening again: it vibrates a second time and, with
                        // hasNearbyDevices and deviceReady set, calls openDoor, so the result
                        // arrives in openDoorCallback.
                        startDoorOpeningFromScan(DoorFragment3.this);
                    } else {
                        //扫描到 有多台设备有权限
                        ArrayList<String> names = new ArrayList<>();
                        //获取所有设备的名字
                        for (DoorDev AllMyDevice : permDevs) {
                            names.add(AllMyDevice.getName());
                        }
                        // The notice cannot be cancelled, so the user must go on to the picker.
                        // Choosing a name there opens the door directly instead of only marking it
                        // ready.
                        androidx.appcompat.app.AlertDialog.Builder builder = DialogHelper.createTitledDialogWithOk(getDeviceChoiceDialogContext(DoorFragment3.this), "系统提示", "检查到附近有多扇门您有权限可以打开，请选择您要打开的门！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //弹出选择设备的对话框
                                BaseDialog dialog = new BaseDialog(getContext());
                                dialog.setOptions(names);
                                dialog.setOptionsSelectListener(new BaseDialog.OptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3) {
                                        try {
                                            if (names.size() == 0) return;
                                            String selectedName = names.get(options1);
                                            loop:
                                            for (DoorDev MyDevice : permDevs) {
                                                if (MyDevice.getName().equals(selectedName)) {
                                                    Logger.error("选择设备" + MyDevice.devSn);
                                                    selectedDevice = MyDevice;
                                                    selectedDevice.eKey = selectedDevice.getDevKey();
                                                    deviceId = selectedDevice.getId();
                                                    // Calls openDoor directly without setting
                                                    // deviceReady, so a later attempt scans again
                                                    // instead of reusing this choice.
                                                    LibDevModel.openDoor(getContext(), selectedDevice, openDoorCallback);
                                                    break loop;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Closing the picker by any means stops the animation and clears
                                // opening, so a new attempt can start.
                                dialog.setDismissListener(new BaseDialog.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        iv_shake.clearAnimation();
                                        opening = false;
                                    }
                                });
                                dialog.setOutsideTouchable(false);
                                dialog.showAtLocation(iv_shake, Gravity.BOTTOM, 0, 0);
                            }

                        });
                        // Blocks dismissal by back or outside touch, which would leave opening set
                        // with no way to clear it.
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            } catch (Exception e) {
                // Any failure in this callback ends the attempt so the user can shake again.
                iv_shake.clearAnimation();
                opening = false;
                e.printStackTrace();
            }
        }
    };

    /**
     * Checks only the GPS provider. Network-only location, a missing service or any exception all
     * return false.
     */
    private boolean isGpsEnabled() {
        boolean openGPS = false;
        try {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Example: the GPS provider is off but network location is on; the result is false and
            // scan callbacks show the GPS dialog.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                openGPS = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openGPS;
    }

    /**
     * 开门流程
     */
    private int startDoorOpening() {
        try {
            vibrate();
            // Opens at once only when the last scan saw devices and a door was chosen. The SDK's
            // return value goes back to tryOpenDoor as the request id.
            if (hasNearbyDevices && deviceReady) {
                return LibDevModel.openDoor(getContext(), selectedDevice, openDoorCallback);
            }
            // Otherwise forgets any selection and scans; shakeScanCallback then selects a door and
            // opens it.
            deviceReady = false;
            return LibDevModel.scanDevice(getContext(), true, 300, shakeScanCallback);
        } catch (Exception e) {
            iv_shake.clearAnimation();
            opening = false;
            e.printStackTrace();
        }
        // An exception ends the attempt here and returns 1, which tryOpenDoor treats as a value
        // needing no further handling.
        return 1;
    }

    private void showGpsDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("请开启手机GPS定位权限")
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings; the result goes back to the activity
                        // under the request code given here.
                        getActivityForGpsSettings(DoorFragment3.this).startActivityForResult(intent, 887); // 设置完成后返回到原来的界面
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 开门成功
     */
    private void onOpenSuccess() {
        iv_shake.clearAnimation();
        opening = false;
        BaseApplication.showToastSimple("开门成功");
        // After the success sound, the door id is reported to the server as an open record; both
        // response callbacks are empty, so a failed report is not shown.
        AppHelper.playSound(activity, R.raw.opendoorsucceed);
        // 添加到开门记录
        ApiRequests2.addOpenDoorRecord(deviceId).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onEmptyResponse() {
            }
        });
    }

    /**
     * 尝试开门
     * 并打开动画
     */
    private void tryOpenDoor() {
        // The adapter is read again on each attempt, because Bluetooth may have been switched off
        // after the page opened.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // A disabled adapter is only switched on; the user has to shake or tap again once it
            // is ready.
            if (!adapter.isEnabled()) {
                adapter.enable();
                return;
            }
            // A second shake during an attempt only shows a wait message, which keeps repeated
            // shakes from starting overlapping scans or opens.
            if (opening) {
                BaseApplication.showToastSimple("正在开门请耐心等待...");
                return;
            }
            // 开始摇动动画
            iv_shake.startAnimation(shakeAnimation);

            // Set after the animation starts and before startDoorOpening, so a shake arriving
            // during the call is already refused.
            opening = true;// 开锁时不能频繁按开锁
            int requestId = startDoorOpening();
            // Return values 0 and 1 leave the attempt running. Any other SDK value clears opening
            // at once and shows a wait message, without stopping the animation.
            if (requestId != 0 && requestId != 1) {
                opening = false;
                BaseApplication.showToast("正在开门，请耐心等待");
            }
        } else {
            BaseApplication.showToast("设备不支持蓝牙或没有蓝牙模块");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops accelerometer updates while the page is not in front, so a shake cannot open a
        // door from the background.
        shakeDetector.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // register looks up the sensor manager that unregister later needs, so registration must
        // happen in onResume before any onPause.
        shakeDetector.register();
    }

    /**
     * 显示开门失败
     *
     * @param showMsg 是否显示消息
     */
    public void showOpenFailed(boolean showMsg) {
        // With showMsg false only the flag is reset; the animation keeps running.
        if (showMsg) {
            iv_shake.clearAnimation();
            DialogHelper.createMessageDialog(activity, "开门失败，请稍后再试").show();
        }
        // Always cleared, so a failed attempt never blocks the next one.
        opening = false;
    }

    /**
     * 显示获取开门权限异常
     */
    private void showAuthError() {
        // Shown when no door list could be loaded from cache or network.
        mErrorLayout.setErrorType(EmptyLayout.NODATA);
        DialogHelper.createMessageDialog(activity, "获取开门权限异常，请稍后再试").show();
    }

    @OnClick(R.id.iv_top_picture)
    public void onViewClicked() {
        // Tapping the top picture starts an attempt in the same way as a shake.
        tryOpenDoor();
    }

    /**
     * Static bridge used by the anonymous scan callback to reach the private startDoorOpening.
     */
    public static int startDoorOpeningFromScan(DoorFragment3 doorFragment3) {
        return doorFragment3.startDoorOpening();
    }

    /**
     * Turns accelerometer samples into shake events. Samples closer than 140 ms to the previous
     * accepted sample are dropped, and the movement between accepted samples is scaled by the
     * elapsed time.
     */
    public class ShakeDetector implements SensorEventListener {
        /* 最小检测时间间隔(毫秒) */
        private static final int MIN_SHAKE_INTERVAL_MS = 140;
        /* 摇动灵敏度 */
        private static final int SHAKE_THRESHOLD = 3000;
        /**
         * Time of the last accepted sample, not of the last shake, so it limits the sampling rate.
         */
        private long lastShakeTime;
        private float lastX;
        private float lastY;
        private float lastZ;

        private Sensor accelerometer;
        private SensorManager sensorManager;
        private ShakeListener listener;
        private Context context;

        /**
         * The context is kept so register can look up the sensor service on each resume.
         */
        public ShakeDetector(Context context) {
            this.context = context;
        }

        public void setListener(ShakeListener listener) {
            this.listener = listener;
        }

        /**
         * On devices without an accelerometer registration is skipped, so shaking never triggers
         * an attempt, although tapping still works.
         */
        public void register() {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // SENSOR_DELAY_GAME gives frequent samples; the 140 ms check then decides which of
            // them are used.
            if (accelerometer != null && sensorManager != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }

        public void unregister() {
            // Relies on register having set sensorManager.
            sensorManager.unregisterListener(this);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // ignore
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The first sample has lastShakeTime at 0, so the interval is the full clock value and
            // the computed speed is close to zero, so the first sample cannot count as a shake.
            long currentTime = System.currentTimeMillis();
            long timeInterval = (currentTime - lastShakeTime);
            // Returning early also leaves the stored x, y and z unchanged, so the next delta is
            // measured from the last accepted sample.
            if (timeInterval < MIN_SHAKE_INTERVAL_MS) {
                return;
            }
            lastShakeTime = currentTime;

            // 获取x y z坐标
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 计算摇动速度
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            // Saved before the threshold test so each delta compares two accepted samples.
            lastX = x;
            lastY = y;
            lastZ = z;

            // Example: a change of 45 m/s² in total over 150 ms gives 45 / 150 × 10000 = 3000,
            // which reaches the threshold. A change of 5 over 140 ms gives about 357, which is
            // ignored.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

            // 达到速度阀值，发出提示
            if (speed >= SHAKE_THRESHOLD) {
                listener.onShake();
            }
        }
    }

    /**
     * 回调接口
     */
    public interface ShakeListener {
        /**
         * 摇动
         */
        void onShake();
    }

    /**
     * Static setter used by initScanCallback. It returns the value it stores.
     */
    public static boolean setNearbyDevicesFound(DoorFragment3 doorFragment3, boolean b) {
        doorFragment3.hasNearbyDevices = b;
        return b;
    }

    public static boolean setDeviceReady(DoorFragment3 doorFragment3, boolean b) {
        doorFragment3.deviceReady = b;
        return b;
    }

    public static int setDoorId(DoorFragment3 doorFragment3, int i) {
        doorFragment3.deviceId = i;
        return i;
    }

    /**
     * Static accessors such as this one return the fragment's activity so the anonymous callbacks
     * can use it to show dialogs or finish the screen.
     */
    public static androidx.fragment.app.FragmentActivity getScanResultDialogContextA(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getScanEmptyDialogContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getNearbyNoDoorDialogContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getActivityToFinish(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getDeviceChoiceDialogContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    /**
     * Replaces the selection without filling eKey, deviceId or deviceReady, which the scan
     * callbacks set next to it.
     */
    public static DoorDev setSelectedDevice(DoorFragment3 doorFragment3, DoorDev doorDev) {
        doorFragment3.selectedDevice = doorDev;
        return doorDev;
    }

    public static androidx.fragment.app.FragmentActivity getScanResultDialogContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static DoorDev getSelectedDevice(DoorFragment3 doorFragment3) {
        return doorFragment3.selectedDevice;
    }

    /**
     * Returns the same list the fragment holds, not a copy, so changes through it affect matching.
     */
    public static ArrayList getDevices(DoorFragment3 doorFragment3) {
        return doorFragment3.devices;
    }

    public static androidx.fragment.app.FragmentActivity getPermissionRequestContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getLocationPermissionDialogContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getActivityToFinishOnPermission(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static androidx.fragment.app.FragmentActivity getActivityForGpsSettings(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    /**
     * Bridge to the private isGpsEnabled for the scan callbacks.
     */
    public static boolean checkGpsEnabled(DoorFragment3 doorFragment3) {
        return doorFragment3.isGpsEnabled();
    }

    public static void promptGpsPermission(DoorFragment3 doorFragment3) {
        doorFragment3.showGpsDialog();
    }

    public static androidx.fragment.app.FragmentActivity getUiActivity(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    public static void callOnOpenSuccess(DoorFragment3 doorFragment3) {
        doorFragment3.onOpenSuccess();
    }

    public static androidx.fragment.app.FragmentActivity getShakeSoundContext(DoorFragment3 doorFragment3) {
        return doorFragment3.activity;
    }

    /**
     * Called from the shake listener; it goes through the same checks as a tap, including the
     * opening guard.
     */
    public static void onShakeDetected(DoorFragment3 doorFragment3) {
        doorFragment3.tryOpenDoor();
    }
}
