// Stand-in for the QuickSDK channel login and pay SDK, not rebuilt here.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

// Keeps the last role the game reported, and whether it was just created.
public class User {

    private static final User instance = new User();

    private GameRoleInfo gameRoleInfo;
    private boolean isCreate;

    public static User getInstance() {
        return instance;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        // Only stores the role and ignores activity, whereas QuickSDK passes the role on to the
        // channel.
        this.gameRoleInfo = gameRoleInfo;
        this.isCreate = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreate() {
        return isCreate;
    }
}
