/*
 * Static front for ad calls: initAdSDK loads an ad backend by reflection from a configured class
 * path, and every other method forwards to it. Each forwarder returns early, or returns false,
 * while no backend is held, so calls made before init or after a failed load do nothing. A
 * successful init opens the splash and starts one shared Timer whose wrapping counter is handed to
 * the backend's onTimerFired. OrangeTools.mActivity must be set before initAdSDK, because the
 * backend is initialised with it.
 */
package com.orange.base;

import java.util.Timer;
import java.util.TimerTask;

public class OrangeAdManager {
    private static OrangeBaseAdManager mBaseAdManager;
    private static Timer timer = new Timer();
    /**
     * Tick count shared with the timer task; the task runs on the Timer's own background thread,
     * not the UI thread.
     */
    private static Integer mCounter = 0;
    private static TimerTask ttask = new TimerTask() {
        @Override
        public void run() {
            // The count advances even while no backend is loaded, so the first tick a backend sees
            // need not be 1.
            mCounter++;
            // Ticks run 1, 2, … 7777; the next increment gives 7778, which resets to 0, so the
            // backend sees values 0 to 7777.
            if (mCounter > 7777) mCounter = 0;
            if (mBaseAdManager == null) return;
            mBaseAdManager.onTimerFired(mCounter);
        }
    };

    public static void initAdSDK(final OrangeInitCallback cb) {
        try {
            // The class named by mAdPath must extend OrangeBaseAdManager and have a public no-arg
            // constructor. Any exception is reported to cb as a failure.
            mBaseAdManager = (OrangeBaseAdManager) OrangeChannel.class.getClassLoader().loadClass(Orange.getInstance().mAdPath).newInstance();
            // If the backend's own initAdSDK throws, the instance stays assigned, so the
            // forwarders still reach it even though cb reports failure.
            mBaseAdManager.initAdSDK(OrangeTools.mActivity, new OrangeInitCallback() {
                @Override
                public void reuslt(boolean b, String msg) {
                    if (b) {
                        // The splash is requested before the timer starts and before the caller's
                        // callback runs.
                        openSplash();
                        // Ticks start 10 s after a successful init, then come every second. A
                        // later init finds the task already scheduled and keeps its ticks.
                        try {
                            timer.schedule(ttask, 10000, 1000);
                        } catch (IllegalStateException e) {
                        }
                    }
                    // The caller hears the backend's result on both success and failure.
                    cb.reuslt(b, msg);
                }
            });
        } catch (Exception e) {
            cb.reuslt(false, e.toString());
        }
    }

    public static void openSplash() {
        if (mBaseAdManager != null) mBaseAdManager.openSplash();
    }

    public static void openBanner() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.openBanner();
    }

    public static void closeBanner() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.closeBanner();
    }

    public static void loadInterstitial() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.loadInterstitial();
    }

    public static boolean isInterstitialReady() {
        if (mBaseAdManager == null) return false;
        return mBaseAdManager.isInterstitialReady();
    }

    public static void openInterstitial(final OrangeAdCallback callback) {
        if (mBaseAdManager == null) return;
        // The null check runs on the calling thread; only the backend call is posted to the UI
        // thread.
        OrangeTools.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaseAdManager.openInterstitial(callback);
            }
        });
    }

    public static void loadRewardVideo() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.loadRewardVideo();
    }

    public static boolean isRewardVideoReady() {
        if (mBaseAdManager == null) return false;
        return mBaseAdManager.isRewardVideoReady();
    }

    public static void openRewadVideo(final OrangeAdCallback callback) {
        if (mBaseAdManager == null) return;
        // When the video is not ready, a toast is shown and callback is never invoked, so callers
        // get no completion in that case.
        if (!isRewardVideoReady()) {
            OrangeTools.toast("广告加载中,稍后再试.");
            return;
        }
        mBaseAdManager.openRewadVideo(callback);
    }

    public static void loadIconAd() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.loadIconAd();
    }

    public static boolean isIconAdReady() {
        if (mBaseAdManager == null) return false;
        return mBaseAdManager.isIconAdReady();
    }

    public static void openIconAd() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.openIconAd();
    }

    public static void closeIconAd() {
        if (mBaseAdManager == null) return;
        mBaseAdManager.closeIconAd();
    }
}
