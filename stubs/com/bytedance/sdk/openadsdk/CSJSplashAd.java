// Stand-in for the ad SDK's splash ad (see TTAdSdk): a blue placeholder, closed after a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class CSJSplashAd {
    private static final long COUNTDOWN_MILLIS = 3000;
    private final Context context;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The view shows at once and closes itself when the countdown is over. */
    public View getSplashView() {
        TTAdSdk.post(() -> {
            Log.i(TTAdSdk.TAG, "splash shown");
            listener.onSplashAdShow(this);
        }, 0);
        TTAdSdk.post(() -> {
            Log.i(TTAdSdk.TAG, "splash closed");
            listener.onSplashAdClose(this, 3 /* countdown over */);
        }, COUNTDOWN_MILLIS);
        return TTAdSdk.placeholder(context, Color.BLUE);
    }
}
