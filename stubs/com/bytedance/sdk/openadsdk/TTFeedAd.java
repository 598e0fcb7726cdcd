// Stand-in for the ad SDK's feed ad (see TTAdSdk): always express, an orange placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final Context context;
    private MediationExpressRenderListener listener;
    private View adView;

    TTFeedAd(Context context) {
        this.context = context;
    }

    public MediationNativeManager getMediationManager() {
        // Always reports an express ad here; the real manager reports whatever kind the loaded ad
        // is.
        return () -> true;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdSdk.post(() -> listener.onRenderSuccess(getAdView(), 0, 0, true), 0);
    }

    public View getAdView() {
        if (adView == null) {
            adView = TTAdSdk.placeholder(context, Color.rgb(255, 140, 0));
        }
        return adView;
    }
}
