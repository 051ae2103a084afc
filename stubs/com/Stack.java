// Stand-in for an outside helper that reads the phone's device id.
package com;

import android.telephony.TelephonyManager;

public class Stack {

    @SuppressWarnings("deprecation")
    public static String getDeviceId(TelephonyManager tm) {
        return tm.getDeviceId();
    }
}
