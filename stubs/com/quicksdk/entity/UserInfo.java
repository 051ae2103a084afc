// Stand-in for the QuickSDK channel login and pay SDK, not rebuilt here.
package com.quicksdk.entity;

// The logged-in user that the channel reports.
public class UserInfo {

    private String uid;
    private String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
