/*
 * Wraps an ad SDK for a game activity: SDK initialization, a splash ad placed into a container,
 * interstitial and rewarded full-screen ads, and two kinds of native feed ads, a general one and a
 * banner. Full-screen ads are loaded ahead into a field plus a success flag. Each Show method
 * shows the ad only when the flag is set, then clears the flag and reloads when the ad closes;
 * when nothing is ready it starts a load instead. Native ads go from load, to Show, to render, and
 * the rendered view is added bottom-centered to the given ViewGroup after the previous view is
 * removed. One shared instance holds all of this state, and AndroidBridge calls into it from the
 * UI thread.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public class AdsManager {
    /**
     * The single shared instance, created on the first GetInstance call. There is no locking
     * around its creation.
     */
    private static AdsManager Instance;
    private static final String TAG = "AdsManager";


    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Set to true by a load or cache callback and cleared by onError or by a show.
     * ShowInterstitialAD shows the stored ad only while this flag is true.
     */
    private boolean mInterLoadSuccess = false;

    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Works like mInterLoadSuccess, but for mTTRewardVideoAd and ShowRewardVideoAD.
     */
    private boolean mRewardLoadSuccess = false;

    private TTFeedAd mNativeAd_Banner;
    /**
     * The banner view currently added to the container. RemoveNativeAdView(…, true) detaches it
     * and sets this field back to null.
     */
    private View mNativeAdView_Banner = null;
    /**
     * True from a successful banner load until ShowNative_Banner uses that ad.
     */
    private boolean mNativeLoadSuccess_Banner = false;

    private TTFeedAd mNativeAd;
    /**
     * The non-banner native view currently added to the container. RemoveNativeAdView(…, false)
     * detaches it and clears this field.
     */
    private View mNativeAdView = null;
    /**
     * True from a successful native load until ShowNative starts rendering that ad. Both
     * LoadNative and LoadNativeAndShow set it.
     */
    private boolean mNativeLoadSuccess = false;

    public static AdsManager GetInstance() {
        if (Instance == null) {
            Instance = new AdsManager();
        }

        return Instance;
    }

    interface OnInitListener{
        public void onInitComplete(boolean success);
    }

    /**
     * Initializes the SDK with buildConfig and then starts it. The listener gets the SDK's own
     * init state on success and false on failure, so it runs once per start callback.
     */
    public void InitSDK(Context context, OnInitListener onInitListener){
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback()
        {
            @Override
            public void success()
            {
                Log.i(TAG , "success: " + TTAdSdk.isInitSuccess());
                // This reports isInitSuccess() rather than a fixed true, so the listener sees
                // whatever state the SDK itself holds.
                onInitListener.onInitComplete(TTAdSdk.isInitSuccess());
            }
            @Override
            public void fail(int code, final String msg)
            {
                Log.i(TAG , "fail:  code = " + code + " msg = " + msg);
                onInitListener.onInitComplete(false);
            }
        });
    }

    private static TTAdConfig buildConfig(Context context) {
        // Uses the app id from YYBConstants, turns on mediation and allows the SDK to run in more
        // than one process.
        return new TTAdConfig.Builder()
                .appId(YYBConstants.APPID)
                .useMediation(true)
                .supportMultiProcess(true)
                .build();
    }

    interface OnSplashAdListener{
        void onShowAdComplete();
        void onRemoveProgress();
    }

    /**
     * On every path the listener's onShowAdComplete runs once: after a load or render failure, or
     * when the shown splash closes. onRemoveProgress runs on failure and as soon as rendering
     * succeeds, before the ad is shown.
     */
    public void LoadSplashAndShow(Activity activity, ViewGroup container,OnSplashAdListener onSplashAdListener) {
        // splash request with its own mediation settings, loaded with a 3.5 s timeout
        int AUTO_OPEN_TTMediationSDK_TEST_MEDIATION_ID = 888413707;
        // This request info goes into the mediation slot below and is passed together with the
        // splash code id.
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo(
                "pangle",
                String.valueOf(AUTO_OPEN_TTMediationSDK_TEST_MEDIATION_ID),
                YYBConstants.APPID,
                ""
        ) {
        };
        String SPLASH_AD_ID = "102410056";
        MediationAdSlot slot = new MediationAdSlot.Builder().setMediationSplashRequestInfo(mediationSplashRequestInfo).build();
        // The accepted image size is the full display in pixels, for example 1080 by 2340 on a
        // screen of that size.
        AdSlot adSlot = new AdSlot.Builder().
                setCodeId(SPLASH_AD_ID).
                setImageAcceptedSize(
                        activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels).
                setMediationAdSlot(slot).
                build();
        // A new loader is created for each call and bound to the given activity.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens here. The splash view is added only after rendering succeeds, in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // On a load failure the splash flow finishes at once. Completion is reported
                // first, then the progress removal.
                onSplashAdListener.onShowAdComplete();
                onSplashAdListener.onRemoveProgress();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 关闭提示
                onSplashAdListener.onRemoveProgress();
                Log.d(TAG, "splash render success");
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        // 开屏广告展示后的回调
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        // 开屏广告点击后的回调
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // 开屏广告消失时的回调
                        onSplashAdListener.onShowAdComplete();
                    }
                });
                final View view = csjSplashAd.getSplashView();
                // Clearing the container first makes the splash view its only child, even if the
                // container held earlier content.
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure ends the flow exactly as a load failure does, and the rendered
                // splash is never added to the container.
                onSplashAdListener.onShowAdComplete();
                onSplashAdListener.onRemoveProgress();
            }
        }, 3500);
    }

    // 加载插屏、激励、原生
    public void LoadInterstitialAD(Activity activity) {
        String Inter_AD_ID = "102410275";

        // The full-screen slot is muted, sets its volume to 0.7 and asks for bid notifications.
        final MediationAdSlot mMediationAdSlotFull = new MediationAdSlot.Builder()
                .setMuted(true)
                .setVolume(0.7f)
                .setBidNotify(true)
                .build();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Inter_AD_ID)
                .setOrientation(1)
                .setMediationAdSlot(mMediationAdSlotFull)
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Both onFullScreenVideoAdLoad and the cached callback that takes an ad store that ad and
        // set the flag. ShowInterstitialAD can therefore show as soon as either one arrives, and
        // the later callback replaces the stored reference with the ad it receives.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A failed load leaves any earlier ad in the field but clears the flag, so the
                // next show starts a reload instead of reusing that ad.
                mInterLoadSuccess = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                mInterLoadSuccess = true;
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                mInterLoadSuccess = true;
            }
        });
    }

    public void ShowInterstitialAD(final Activity activity) {
        // Both checks are needed, because the flag alone does not prove an ad was ever stored.
        if (mTTFullScreenVideoAd != null && mInterLoadSuccess) {
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                    // Reloading when the ad closes lets the next ShowInterstitialAD call find an
                    // ad ready.
                    LoadInterstitialAD(activity);
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            // The flag is cleared right after showing, so the same ad is not shown twice. Until
            // the reload in onAdClose finishes, a new call starts another load instead of showing.
            mInterLoadSuccess = false;
        } else {
            // When nothing is ready, this only starts a load and shows nothing now. A later call
            // shows the ad once it has loaded.
            LoadInterstitialAD(activity);
        }
    }

    interface OnRewardAdListener{
        public void onRewardComplete();
    }

    public void LoadRewardVideoAD(Activity activity) {
        String Reward_AD_ID = "102410057";
        // Passes a reward name and an amount of 100 to the mediation layer together with the
        // request.
        MediationAdSlot mMediationAdSlotFull = new MediationAdSlot.Builder()
                .setRewardName("rewardName")
                .setRewardAmount(100)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Reward_AD_ID)
                .setOrientation(1)
                .setMediationAdSlot(mMediationAdSlotFull)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Same flow as the interstitial loader: both the load callback and the cached callback
        // with an ad store it and set mRewardLoadSuccess.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                mRewardLoadSuccess = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                mRewardLoadSuccess = true;
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                mRewardLoadSuccess = true;
            }

        });
    }

    public void ShowRewardVideoAD(final Activity activity, final OnRewardAdListener onRewardAdListener) {
        if (mTTRewardVideoAd != null && mRewardLoadSuccess) {
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                    // Reloading when the ad closes prepares the next rewarded ad.
                    LoadRewardVideoAD(activity);
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    // Only a valid reward reaches the caller. onRewardVerify does nothing, so this
                    // callback is the only place the reward is granted.
                    if (isRewardValid) {
                        onRewardAdListener.onRewardComplete();
                    }
                }
            });
            mTTRewardVideoAd.showRewardVideoAd(activity);
            // Cleared right after showing, for the same reason as in ShowInterstitialAD.
            mRewardLoadSuccess = false;
        } else {
            // Starts a load and shows a long toast telling the user an ad is loading. The caller's
            // listener is not called on this path.
            LoadRewardVideoAD(activity);
            Toast.makeText(activity, "正在加载广告！", Toast.LENGTH_LONG).show();
        }
    }

    interface OnNativeAdListener{
        public void onNativeComplete();
    }

    public void LoadNativeAndShow(final Activity activity, final ViewGroup unityPlayer,final OnNativeAdListener onNativeAdListener) {
        String Native_AD_ID = "102409691";
        // The width is the full screen width in pixels and the height is 0. Both values are passed
        // to setImageAcceptedSize as they stand.
        int mExpressViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int mExpressViewHeight = 0;
        AdSlot mSlotNative = new AdSlot.Builder()
                .setCodeId(Native_AD_ID)
                .setImageAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setAdCount(1)
                .build();
        TTAdNative mNativeAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        mNativeAdNative.loadFeedAd(mSlotNative, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Native onError" + code + "|" + message);
                mNativeLoadSuccess = false;
                // The listener runs on a failure too, so the caller always gets one completion per
                // load result.
                onNativeAdListener.onNativeComplete();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // This runs before the list is checked, so the listener also fires when the list
                // is null or empty and no ad is shown.
                onNativeAdListener.onNativeComplete();
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                mNativeLoadSuccess = true;
                mNativeAd = ads.get(0);

                // Shows right away. mNativeLoadSuccess is already true here, so ShowNative goes on
                // to render instead of starting a new load.
                ShowNative(activity,unityPlayer);
            }
        });
    }

    /**
     * Works like LoadNativeAndShow but only stores the ad; a later ShowNative call displays it. It
     * also logs how many ads arrived.
     */
    public void LoadNative(final Activity activity, final ViewGroup unityPlayer,final OnNativeAdListener onNativeAdListener) {
        String Native_AD_ID = "102409691";
        int mExpressViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int mExpressViewHeight = 0;
        AdSlot mSlotNative = new AdSlot.Builder()
                .setCodeId(Native_AD_ID)
                .setImageAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setAdCount(1)
                .build();
        TTAdNative mNativeAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        mNativeAdNative.loadFeedAd(mSlotNative, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Native onError" + code + "|" + message);
                mNativeLoadSuccess = false;
                onNativeAdListener.onNativeComplete();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Log.e(TAG, "Native onFeedAdLoad" + (ads == null ? 0 : ads.size()));
                onNativeAdListener.onNativeComplete();
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                mNativeLoadSuccess = true;
                mNativeAd = ads.get(0);
            }
        });
    }

    /**
     * Displays the preloaded native ad. If none is ready, it starts a load with an empty listener
     * and returns, so nothing shows on this call. Otherwise it clears the flag, removes the old
     * view, and for express ads renders; the view is added in onRenderSuccess.
     */
    public void ShowNative(final Activity activity, final ViewGroup unityPlayer) {

        if (!mNativeLoadSuccess || mNativeAd == null) {
            Log.d(TAG, "请先加载广告");

            LoadNative(activity, unityPlayer, new OnNativeAdListener() {
                @Override
                public void onNativeComplete() {
                }
            });

            return;
        }

        // Cleared before rendering, so a second call uses no ad that has already been shown and
        // instead starts a fresh load.
        mNativeLoadSuccess = false;
        // Removes the previous native view before the new one is added, so at most one non-banner
        // native view stays in the container.
        RemoveNativeAdView(unityPlayer,false);
        MediationNativeManager mediationManager = mNativeAd.getMediationManager();
        // Only express ads are rendered. For any other ad, this call removes the old view and
        // clears the flag but adds nothing.
        if (mediationManager != null && mediationManager.isExpress()) {
            mNativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // Uses mNativeAd as it stands when rendering finishes, and takes its view from
                    // getAdView rather than the view argument.
                    if(mNativeAd != null)
                    {
                        mNativeAdView = mNativeAd.getAdView();
                        // The non-banner layout is 300 dp high, anchored bottom-center and raised
                        // 100 dp from the bottom edge.
                        unityPlayer.addView(mNativeAdView, getUnifiedBannerLayoutParams(activity,false));
                    }
                }
            });

            mNativeAd.render();
        }

    }

    /**
     * The banner version of LoadNativeAndShow. It takes no listener, a failure only clears the
     * flag, and a successful load goes straight to ShowNative_Banner.
     */
    public void LoadNativeAndShow_Banner(final Activity activity, final UnityPlayer unityPlayer) {
        String Native_AD_Banner_ID = "102411853";
        int mExpressViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int mExpressViewHeight = 0;
        AdSlot mSlotNative = new AdSlot.Builder()
                .setCodeId(Native_AD_Banner_ID)
                .setImageAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setAdCount(1)
                .build();
        TTAdNative mNativeAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        mNativeAdNative.loadFeedAd(mSlotNative, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                mNativeLoadSuccess_Banner = false;
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                mNativeLoadSuccess_Banner = true;
                mNativeAd_Banner = ads.get(0);

                ShowNative_Banner(activity,unityPlayer);

            }
        });
    }

    /**
     * Unlike ShowNative, this returns without starting a load when nothing is ready. New banner
     * loads come from LoadNativeAndShow_Banner, which the refresh task in AndroidBridge calls.
     */
    public void ShowNative_Banner(final Activity activity, final UnityPlayer unityPlayer) {

        if (!mNativeLoadSuccess_Banner || mNativeAd_Banner == null) {
            Log.d(TAG, "请先加载广告");
            return;
        }

        mNativeLoadSuccess_Banner = false;
        // Removes the current banner view first, so each refresh replaces the banner instead of
        // stacking another one.
        RemoveNativeAdView(unityPlayer, true);
        MediationNativeManager mediationManager = mNativeAd_Banner.getMediationManager();
        if (mediationManager != null && mediationManager.isExpress()) {
            mNativeAd_Banner.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    if(mNativeAd_Banner != null)
                    {
                        mNativeAdView_Banner = mNativeAd_Banner.getAdView();
                        // The banner layout is 100 dp high and sits at the bottom-center with no
                        // margin.
                        unityPlayer.addView(mNativeAdView_Banner, getUnifiedBannerLayoutParams(activity,true));
                    }
                }
            });

            mNativeAd_Banner.render();
        }

    }

    /**
     * The width wraps its content and the height is 100 dp for a banner or 300 dp otherwise, both
     * bottom-centered. The non-banner view gets a 100 dp bottom margin, so it sits above the 100
     * dp banner area instead of covering it.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, boolean isBanner) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                isBanner?dp2px(activity, 100):dp2px(activity, 300));
        params.gravity = (Gravity.BOTTOM | Gravity.CENTER);

        if(isBanner == false)
            params.bottomMargin = dp2px(activity, 100);
        return params;
    }

    public static int dp2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Detaches the stored banner or non-banner view and clears the field; it does nothing if no
     * view is stored. The ViewGroup passed in must be the one the view was added to.
     */
    public void RemoveNativeAdView(final ViewGroup viewGroup,boolean isBanner){

        if(isBanner)
        {
            if (mNativeAdView_Banner != null)
            {
                viewGroup.removeView(mNativeAdView_Banner);
                mNativeAdView_Banner = null;
            }
        }
        else
        {
            if (mNativeAdView != null)
            {
                viewGroup.removeView(mNativeAdView);
                mNativeAdView = null;
            }
        }

    }

    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }
}
