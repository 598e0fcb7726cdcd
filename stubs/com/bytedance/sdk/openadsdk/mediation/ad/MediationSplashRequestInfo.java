// Stand-in for the ad SDK's splash fallback request (see TTAdSdk); the stand-in needs no fallback.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
