package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a loaded reward video. Shown, it reports shown, its
 * video complete, a valid reward, then closed. Only a test's own call to skipNextVideo makes the
 * next video be skipped instead, with no reward, and to failNextShow makes the next show answer
 * an error instead.
 */
public class MMRewardVideoAd {

    private static boolean sSkipNextVideo;
    private static boolean sFailNextShow;

    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd() {
    }

    public static void skipNextVideo() {
        sSkipNextVideo = true;
    }

    public static void failNextShow() {
        sFailNextShow = true;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener listener = mListener;
        final boolean skipped = sSkipNextVideo;
        final boolean failed = sFailNextShow;
        sSkipNextVideo = false;
        sFailNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed) {
                listener.onAdError(this, new MMAdError(MMAdError.ERROR_SHOW_FAILED, "video play failed"));
                return;
            }
            listener.onAdShown(this);
            if (skipped) {
                listener.onAdVideoSkipped(this);
            } else {
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward(true));
            }
            listener.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

}
