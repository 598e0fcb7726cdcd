// Stand-in for the ad SDK's mediation info on a feed ad (see TTAdSdk).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();
}
