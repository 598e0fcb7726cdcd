package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The start: the game's view, with the splash ad over it until the splash closes.
 */
public class YYBUnityPlayerActivity extends Activity {
    public static YYBUnityPlayerActivity mMainActivity;
    public static UnityPlayer mUnityPlayer;

    private FrameLayout mSplashContainer;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        // The splash container over the game view, with a loading indicator until the splash renders.
        mSplashContainer = new FrameLayout(this);
        mProgress = new ProgressBar(this);
        mSplashContainer.addView(mProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addContentView(mSplashContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On failure too the splash load runs, and its failure callbacks clear the container.
        AdsManager.GetInstance().InitSDK(this, success ->
                AdsManager.GetInstance().LoadSplashAndShow(this, mSplashContainer, new AdsManager.OnSplashAdListener() {
                    @Override
                    public void onShowAdComplete() {
                        ((ViewGroup) mSplashContainer.getParent()).removeView(mSplashContainer);
                        AdsManager.GetInstance().LoadInterstitialAD(YYBUnityPlayerActivity.this);
                        AdsManager.GetInstance().LoadRewardVideoAD(YYBUnityPlayerActivity.this);
                    }

                    @Override
                    public void onRemoveProgress() {
                        mSplashContainer.removeView(mProgress);
                    }
                }));
    }

    // Tells the game that the reward was earned.
    public void backToCSharp() {
        UnityPlayer.UnitySendMessage("AndroidBridge", "OnRewardComplete", "");
    }

    public void More(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
