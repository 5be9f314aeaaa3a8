package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a full-screen interstitial request, which fills with
 * one ad when it has a slot id and answers an error when it has none.
 */
public class MMAdFullScreenInterstitial {

    private final String mTagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        mTagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * The config is ignored and no request goes out; the answer comes on the next main-looper
     * turn, unlike the Xiaomi SDK, which fetches the ad.
     */
    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mTagId)) {
                listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no interstitial tag id"));
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

}
