package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a loaded full-screen interstitial. Shown, it reports
 * shown, its video complete, then closed. Only a test's own call to failNextShow makes the next
 * show fail to render instead.
 */
public class MMFullScreenInterstitialAd {

    private static boolean sFailNextShow;

    private FullScreenInterstitialAdInteractionListener mListener;

    MMFullScreenInterstitialAd() {
    }

    public static void failNextShow() {
        sFailNextShow = true;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity is ignored and nothing is drawn: shown, complete and closed all come on the
     * next main-looper turn, unlike the Xiaomi SDK, which waits for the user to close the ad.
     */
    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener listener = mListener;
        final boolean failed = sFailNextShow;
        sFailNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed) {
                listener.onAdRenderFail(this, MMAdError.ERROR_SHOW_FAILED, "render failed");
                return;
            }
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdClosed(this);
        });
    }

    public void onDestroy() {
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

}
