/*
 * Hosts the game and relays each Android lifecycle callback to one SdkManager. onCreate first
 * publishes the activity in the static Instace, which AppInterface.getActivity reads to reach the
 * GL thread, and only then has SdkManager initialise. Callbacks from Java to Lua therefore work
 * only after the activity has been created. Every relay runs the Activity's own method before
 * SdkManager's, except the back press.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It starts SdkManager and forwards the activity callbacks to it.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set on each onCreate and never cleared, so after onDestroy it still points at the last
     * activity created.
     */
    public static AppActivity Instace;

    /**
     * Null until onCreate; every relay below dereferences it.
     */
    public SdkManager sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instace = this;
        sdkManager = new SdkManager();
        sdkManager.initSDK(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        sdkManager.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdkManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // SdkManager sees the back press before super.onBackPressed, whose default finishes the
        // activity.
        sdkManager.onBackPressed();
        super.onBackPressed();
    }
}
