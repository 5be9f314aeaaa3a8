package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Part of the stand-in for the Xiaomi ad SDK: the reward of one reward video.
 */
public class MMAdReward {

    public final boolean isValid;

    MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }

}
