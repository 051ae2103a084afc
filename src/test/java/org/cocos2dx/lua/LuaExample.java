/*
 * Runs as a single Robolectric test that asserts nothing; its output is the printed answer plus,
 * through ShadowLog, the app's log lines. Without -Dfun, fun is null, no handler is found and the
 * answer is empty.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the cocos2d-x engine and its Lua scripts, which can't be had here: launches AppActivity on
 * a phone with a device id, grants what a player would, makes one Lua call with the fun, arg and
 * json given as -Dfun, -Darg and -Djson, and prints the answer. Surefire leaves it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaExample {

    @Test
    public void call() {
        // Shows Log output, such as AppInterface's no-handler warning, on the console.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("359881030314356");
        // arg and json default to "", not null.
        String answer = AppInterface.jsonCall(System.getProperty("fun"),
                System.getProperty("arg", ""), System.getProperty("json", ""));
        System.out.println("Lua got: " + answer);
    }
}
