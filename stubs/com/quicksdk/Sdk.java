// Stand-in for the QuickSDK channel login and pay SDK, not rebuilt here.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

// Logs each call the game makes; init and exit answer through the kept notifiers.
public class Sdk {

    public static final String TAG = "QuickSDK";

    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + activity + " " + productCode + " " + productKey);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    // The player has confirmed, so the channel answers at once.
    public void exit(Activity activity) {
        Log.d(TAG, "exit " + activity);
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { Log.d(TAG, "onCreate " + activity); }
    public void onStart(Activity activity) { Log.d(TAG, "onStart " + activity); }
    public void onRestart(Activity activity) { Log.d(TAG, "onRestart " + activity); }
    public void onResume(Activity activity) { Log.d(TAG, "onResume " + activity); }
    public void onPause(Activity activity) { Log.d(TAG, "onPause " + activity); }
    public void onStop(Activity activity) { Log.d(TAG, "onStop " + activity); }
    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy " + activity); }
    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + activity + " " + requestCode + " " + resultCode + " " + data);
    }
}
