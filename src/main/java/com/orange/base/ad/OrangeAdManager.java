/*
 * Base-channel ad manager that meets every OrangeBaseAdManager hook with no ads: init reports
 * success at once, each readiness check is false, and the rest do nothing. The tests subclass it
 * to record the calls and timer ticks that reach it.
 */
package com.orange.base.ad;

import android.app.Activity;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeBaseAdManager;
import com.orange.base.OrangeInitCallback;

/**
 * The base channel's ads: with no vendor SDK its init succeeds and no ad is ever ready.
 */
public class OrangeAdManager extends OrangeBaseAdManager {

    @Override
    public void initAdSDK(Activity activity, OrangeInitCallback callback) {
        // Success lets the start-up chain go on to its next step.
        callback.reuslt(true, "基础渠道没有广告");
    }

    @Override
    public void openSplash() {
    }

    @Override
    public void openBanner() {
    }

    @Override
    public void closeBanner() {
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public void openInterstitial(OrangeAdCallback callback) {
    }

    @Override
    public void loadRewardVideo() {
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void openRewadVideo(OrangeAdCallback callback) {
        // Closing at once with false releases a caller waiting on onClose without granting a
        // reward.
        callback.onClose(false);
    }

    @Override
    public void loadIconAd() {
    }

    @Override
    public boolean isIconAdReady() {
        return false;
    }

    @Override
    public void openIconAd() {
    }

    @Override
    public void closeIconAd() {
    }

    @Override
    public void onTimerFired(Integer tick) {
    }
}
