package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a reward video request, which fills with one ad when
 * it has a slot id and answers an error when it has none.
 */
public class MMAdRewardVideo {

    private final String mTagId;

    public MMAdRewardVideo(Context context, String tagId) {
        mTagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mTagId)) {
                listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no reward video tag id"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

}
