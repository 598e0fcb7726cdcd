/*
 * Public entry points that forward ad and app actions to AdsManager and to
 * YYBUnityPlayerActivity.mMainActivity, with each ad call moved onto that activity's UI thread. It
 * also counts interstitial requests, so an ad shows only on every maxClickedTimes-th call, and
 * runs a banner refresh that reposts itself on a Handler.
 */
package com.unity3d.player;

import android.content.pm.PackageManager;
import android.os.Handler;

public class AndroidBridge {
    /**
     * Static and changed on the caller's thread without any lock. OnInsertScreen resets it to 0
     * each time an interstitial is requested.
     */
    public static int clickedTimes = 0;
    public static int maxClickedTimes = 2;

    public static AndroidBridge instance = new AndroidBridge();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. Because instance
     * is built during class initialization, that thread must have a Looper.
     */
    private Handler mHandler = new Handler();
    /**
     * The delay between banner reloads, in milliseconds, so one reload every 15 s.
     */
    private int BannerRefreshTime = 15000;

    private AndroidBridge () {
    }

    public static AndroidBridge getInstance() {
        return instance;
    }

    public void showRewardedVideo() {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInstance().ShowRewardVideoAD(YYBUnityPlayerActivity.mMainActivity,new AdsManager.OnRewardAdListener() {
                @Override
                public void onRewardComplete() {
                    // Runs only after AdsManager reports a valid reward.
                    YYBUnityPlayerActivity.mMainActivity.backToCSharp();
                }
            });
        });
    }

    public void OnInsertScreen() {
        // With maxClickedTimes = 2, the first call raises the count to 1 and does nothing. The
        // second call raises it to 2, resets it to 0 and requests an interstitial.
        ++clickedTimes;
        if(clickedTimes >= maxClickedTimes)
        {
            clickedTimes = 0;
            YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
                AdsManager.GetInstance().ShowInterstitialAD(YYBUnityPlayerActivity.mMainActivity);
            });
        }
    }

    public void ShowBanner() {
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInstance().LoadNativeAndShow_Banner(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer);
        });

        // Drops any pending refresh before starting a new one, so repeated ShowBanner calls keep
        // only one refresh chain. The next reload comes BannerRefreshTime after this call.
        mHandler.removeCallbacksAndMessages(null);
        BannerRefreshTask();
    }

    /**
     * Reposts itself every BannerRefreshTime ms (15 s) and loads a fresh banner each time.
     * ShowBanner restarts it and CloseBanner stops it.
     */
    public void BannerRefreshTask(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
                    AdsManager.GetInstance().LoadNativeAndShow_Banner(YYBUnityPlayerActivity.mMainActivity, YYBUnityPlayerActivity.mUnityPlayer);
                });
                BannerRefreshTask();
            }
        }, BannerRefreshTime);
    }

    public void CloseBanner() {
        // Stops the refresh chain first, so no pending reload can bring the banner back after it
        // is removed.
        mHandler.removeCallbacksAndMessages(null);
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInstance().RemoveNativeAdView(YYBUnityPlayerActivity.mUnityPlayer, true);
        });
    }

    public void ShowNative(){
        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {
            AdsManager.GetInstance().ShowNative(YYBUnityPlayerActivity.mMainActivity,YYBUnityPlayerActivity.mUnityPlayer);
        });

    }

    public void CloseNative(){

        YYBUnityPlayerActivity.mMainActivity.runOnUiThread(() -> {

            AdsManager.GetInstance().RemoveNativeAdView(YYBUnityPlayerActivity.mUnityPlayer,false);

            // Removes the current native view and then preloads the next ad, so a later ShowNative
            // can display it without first taking a call just to load.
            AdsManager.GetInstance().LoadNative(YYBUnityPlayerActivity.mMainActivity,YYBUnityPlayerActivity.mUnityPlayer, new AdsManager.OnNativeAdListener() {
                @Override
                public void onNativeComplete() {
                }
            });
        });
    }

    public void More(String url){
        YYBUnityPlayerActivity.mMainActivity.More(url);
    }

    public String getChannel() throws PackageManager.NameNotFoundException {

        // Reads the UMENG_CHANNEL entry from the app's manifest meta-data. It throws
        // NameNotFoundException if the package lookup fails.
        return YYBUnityPlayerActivity.mMainActivity.getPackageManager()
                .getApplicationInfo(YYBUnityPlayerActivity.mMainActivity.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL");
    }
}
