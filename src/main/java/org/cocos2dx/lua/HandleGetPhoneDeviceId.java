package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;

// 获取手机设备识别码的handler
class HandleGetPhoneDeviceId implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, final String arg, final String json) throws Exception {

        // The TelephonyManager is fetched from the activity's base context on every call, and
        // whatever getDeviceId returns goes back to the caller.
        TelephonyManager tm = (TelephonyManager) AppInterface.getActivity().getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
