// Stand-in for the door Bluetooth SDK that fragment/DoorFragment3 calls (shrunk there as
// f.k.a.g). The real SDK is not known for sure and is on no Maven registry; the project notes
// guess Intelligoo's, hence this package. Names are this stand-in's own.
package com.intelligoo.sdk;

import java.util.ArrayList;

/** Told what a Bluetooth scan for door devices found. */
public interface ScanCallback {

    /** All devices found, by serial number, with their signal strengths (same order). */
    void onScanResult(ArrayList<String> deviceList, ArrayList<Integer> rssi);

    /** One device, as soon as it is seen. */
    void onScanResultAtOnce(String devSn, int rssi);
}
