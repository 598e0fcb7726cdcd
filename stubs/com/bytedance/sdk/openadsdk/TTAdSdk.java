// Stand-in for the ad SDK (not the real one, which no registry here serves): no network; it
// answers on the main looper as the SDK does, with solid placeholder views for its ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class TTAdSdk {
    static final String TAG = "TTAdSdk";
    private static TTAdConfig sConfig;
    private static boolean sInitSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Starts with the config given to init: only one with an app id succeeds. */
    public static void start(Callback callback) {
        post(() -> {
            sInitSuccess = sConfig != null && !TextUtils.isEmpty(sConfig.appId);
            if (sInitSuccess) {
                callback.success();
            } else {
                callback.fail(4000, "init was not given an app id");
            }
        }, 0);
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    static View placeholder(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }
}
