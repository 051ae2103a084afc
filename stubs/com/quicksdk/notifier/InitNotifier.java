// Stand-in for the QuickSDK channel login and pay SDK, not rebuilt here.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
