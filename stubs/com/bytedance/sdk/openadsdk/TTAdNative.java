// Stand-in for the ad SDK's loader (see TTAdSdk): before the SDK has started every load fails;
// after it, each load gives a new ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int NOT_STARTED = 4001;
    private static final String NOT_STARTED_MSG = "the SDK has not started";
    private final Context context;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores timeoutMillis, while the real SDK reports a failure once the timeout
     * passes; after start its loads also never fail, unlike real requests that can get no ad.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        answer(() -> listener.onSplashLoadFail(new CSJAdError()), () -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(() -> listener.onError(NOT_STARTED, NOT_STARTED_MSG), () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(() -> listener.onError(NOT_STARTED, NOT_STARTED_MSG), () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.mediationAdSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(() -> listener.onError(NOT_STARTED, NOT_STARTED_MSG), () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /** Answers on the main looper: a failure until the SDK has started, else a load. */
    private static void answer(Runnable failure, Runnable load) {
        TTAdSdk.post(() -> (TTAdSdk.isInitSuccess() ? load : failure).run(), 0);
    }
}
