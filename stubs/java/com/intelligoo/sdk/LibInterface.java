// Stand-in for the door Bluetooth SDK that fragment/DoorFragment3 calls (shrunk there as
// f.k.a.d, with the callback f.k.a.d.a). The real SDK is not known for sure and is on no Maven
// registry; the project notes guess Intelligoo's, hence this package. Names are this
// stand-in's own.
package com.intelligoo.sdk;

import android.os.Bundle;

/** Callback types of the door SDK. */
public class LibInterface {

    private LibInterface() {
    }

    /** Told how a door operation ended: result 0 is success, anything else a failure code. */
    public interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}
