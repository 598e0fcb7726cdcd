// Stand-in for the ad SDK's reward video (see TTAdSdk): showing it plays it through and grants
// the reward that its slot names.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class TTRewardVideoAd {
    private final MediationAdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd(MediationAdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "reward video shown");
        TTAdSdk.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            // This stub grants the reward as valid right after the show, with no playback; the
            // real ad grants it only once the user has watched enough.
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            Bundle extraInfo = new Bundle();
            extraInfo.putString("rewardName", slot.rewardName);
            extraInfo.putInt("rewardAmount", slot.rewardAmount);
            listener.onRewardArrived(true, 0, extraInfo);
            listener.onAdClose();
        }, 0);
    }
}
