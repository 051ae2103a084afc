// Stand-in for the QuickSDK channel login and pay SDK, not rebuilt here.
package com.quicksdk;

// What the channel decides: its channel type.
public class Extend {

    private static final Extend instance = new Extend();

    private int channelType;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
