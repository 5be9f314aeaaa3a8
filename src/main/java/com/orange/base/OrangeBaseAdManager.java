/*
 * Contract an ad backend fulfils so OrangeAdManager can load it by class name, cast it and forward
 * calls to it. A subclass needs a public no-arg constructor, must report its init result through
 * the callback, and receives timer ticks from 0 to 7777.
 */
package com.orange.base;

import android.app.Activity;

public abstract class OrangeBaseAdManager {

    public abstract void initAdSDK(Activity activity, OrangeInitCallback callback);

    public abstract void openSplash();

    public abstract void openBanner();

    public abstract void closeBanner();

    public abstract void loadInterstitial();

    public abstract boolean isInterstitialReady();

    public abstract void openInterstitial(OrangeAdCallback callback);

    public abstract void loadRewardVideo();

    public abstract boolean isRewardVideoReady();

    public abstract void openRewadVideo(OrangeAdCallback callback);

    public abstract void loadIconAd();

    public abstract boolean isIconAdReady();

    public abstract void openIconAd();

    public abstract void closeIconAd();

    public abstract void onTimerFired(Integer tick);

}
