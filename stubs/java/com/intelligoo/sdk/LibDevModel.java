// Stand-in for the door Bluetooth SDK that fragment/DoorFragment3 calls (shrunk there as
// f.k.a.c; bean/DoorDev extends it). The real SDK is not known for sure and is on no Maven
// registry; the project notes guess Intelligoo's, hence this package. Names are this
// stand-in's own. Bluetooth is a device: there is no radio here, so a scan finds only the
// devices a run or test has put "nearby" with addNearbyDevice, and openDoor succeeds only for
// a nearby device whose key (when one was registered) matches eKey. Results come on the main
// thread, like Bluetooth callbacks posted back to the UI.
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A door device (serial number and electronic key), and the SDK's scan/open calls. */
public class LibDevModel implements Serializable {

    /** Result codes of openDoor. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_FOUND = 1;
    public static final int RESULT_BAD_KEY = 2;

    public String devSn;
    public String eKey;

    private static final Map<String, Integer> nearbyRssi = new LinkedHashMap<>();
    private static final Map<String, String> nearbyKeys = new LinkedHashMap<>();
    /** Serial numbers of the doors opened so far, oldest first. */
    public static final List<String> OPENED = Collections.synchronizedList(new ArrayList<String>());

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Puts a device in range; key may be null to accept any non-empty eKey. */
    public static synchronized void addNearbyDevice(String devSn, int rssi, String key) {
        nearbyRssi.put(devSn, rssi);
        nearbyKeys.put(devSn, key);
    }

    public static synchronized void clearNearbyDevices() {
        nearbyRssi.clear();
        nearbyKeys.clear();
    }

    /** Scans for timeMs and then reports what is in range. Returns 0 (scan started). */
    public static int scanDevice(Context context, boolean sort, int timeMs, final ScanCallback callback) {
        final ArrayList<String> devices = new ArrayList<>();
        final ArrayList<Integer> rssi = new ArrayList<>();
        synchronized (LibDevModel.class) {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(nearbyRssi.entrySet());
            if (sort) {
                Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
            }
            for (Map.Entry<String, Integer> e : entries) {
                devices.add(e.getKey());
                rssi.add(e.getValue());
            }
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < devices.size(); i++) {
                    callback.onScanResultAtOnce(devices.get(i), rssi.get(i));
                }
                callback.onScanResult(devices, rssi);
            }
        }, Math.max(0, timeMs));
        return 0;
    }

    /** Opens the door of a device in range. Returns 0 (request sent); the outcome goes to the callback. */
    public static int openDoor(Context context, LibDevModel device, final LibInterface.ManagerCallback callback) {
        final int result;
        synchronized (LibDevModel.class) {
            if (device == null || device.devSn == null || !nearbyRssi.containsKey(device.devSn)) {
                result = RESULT_NOT_FOUND;
            } else {
                String key = nearbyKeys.get(device.devSn);
                boolean keyOk = device.eKey != null && !device.eKey.isEmpty()
                        && (key == null || key.equals(device.eKey));
                result = keyOk ? RESULT_OK : RESULT_BAD_KEY;
            }
        }
        if (result == RESULT_OK) {
            OPENED.add(device.devSn);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(result, new Bundle());
            }
        });
        return 0;
    }
}
