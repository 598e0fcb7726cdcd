// Stand-in for the ad SDK's load or render error (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
