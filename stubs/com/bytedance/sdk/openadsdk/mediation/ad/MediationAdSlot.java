// Stand-in for the ad SDK's mediation settings of a request (see TTAdSdk).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        /**
         * Muting, volume, bid notify and splash fallback info are ignored here; the real builder
         * keeps them.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
