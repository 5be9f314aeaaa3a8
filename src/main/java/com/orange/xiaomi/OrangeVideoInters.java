/*
 * Loads and shows a full-screen interstitial video through the Xiaomi mediation SDK, reporting
 * show, click, completion, close and errors to an OrangeAdCallback. loadAd requests an ad, stores
 * it in mFullScreenInterstitialAd and sets isLoadSuccess, which isAdReady exposes. openAd attaches
 * the interaction listener and shows the stored ad, while mAdState tracks the display phase and
 * blocks a new load while the ad is on screen. Closing destroys the ad, clears both fields and
 * calls loadAd again, so another ad is requested after each show.
 */
package com.orange.xiaomi;

import android.util.Log;

import com.orange.base.Orange;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * @FileName OrangeVideoInters
 * @Description 视频插屏
 */
public class OrangeVideoInters {

    private OrangeAdCallback adCallback;

    /**
     * Written only by the interaction listener in openAd, so it stays null until an ad has been
     * shown.
     */
    public OrangeState mAdState;
    /**
     * Stops loadAd from requesting a second ad while one is held; it becomes true only in
     * onFullScreenInterstitialAdLoaded with a non-null ad.
     */
    private boolean isLoadSuccess = false;


    MMFullScreenInterstitialAd mFullScreenInterstitialAd;

    public void loadAd() {
        // A non-null id shorter than five characters is treated as invalid and nothing is
        // requested; a null id skips this check.
        if (Orange.getInstance().xiaomi_videoIntersId != null && Orange.getInstance().xiaomi_videoIntersId.length() < 5) {
            Log.d("WANG", "错误的xiaomi_videoIntersId,不执行加载操作");
            return;
        }
        if (isLoadSuccess) {
            return;
        }
        // No new load starts while an ad is on screen; onAdClosed sets ORANGE_AD_CLOSED before its
        // own loadAd call so that this check passes there.
        if (mAdState == OrangeState.ORANGE_AD_OPENING) {
            return;
        }
        MMAdConfig mAdConfig = new MMAdConfig();

        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 1080;
        mAdConfig.imageHeight = 1920;
        mAdConfig.viewWidth = 1080;
        mAdConfig.viewHeight = 1920;


        //横屏竖屏设置 广告适配模版
        if (OrangeTools.isLandscape()) {
            mAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            mAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        isLoadSuccess = false;

        // The ad is tied to the same activity that openAd later shows it on.
        mAdConfig.setInsertActivity(OrangeTools.mActivity);

        /**
         * 创建广告对象，并加载广告
         */
        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(OrangeTools.mActivity, Orange.getInstance().xiaomi_videoIntersId);
        mmAdFullScreenInterstitial.onCreate();
        mmAdFullScreenInterstitial.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                isLoadSuccess = false;
                Log.d("WANG", "半屏插屏加载失败Error = " + mmAdError.errorMessage);
            }

            //加载完成，保存MMFullScreenInterstitialAd，供openAd展示
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A load callback with a null ad counts as no fill and leaves the flag false, so
                // isAdReady reports false and a later loadAd may try again.
                if(ad != null) {
                    isLoadSuccess = true;
                    mFullScreenInterstitialAd = ad;
                    Log.d("WANG", "半屏插屏加载成功");
                }
                else{
                    isLoadSuccess = false;
                    Log.d("WANG", "半屏插屏加载失败---广告无填充");
                }

            }

        });
    }

    /**
     * True only between a successful load and the next close, render failure or load error.
     */
    public boolean isAdReady() {
        return isLoadSuccess;
    }

    public void openAd(final OrangeAdCallback cb) {
        // openAd needs a completed load; without one, the callback gets an error synchronously and
        // nothing is shown.
        if (mFullScreenInterstitialAd == null) {
            cb.onError("打开视频失败");
            return;
        }
        // The listener is attached before showAd so that display events from this show reach cb.
        mFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                // The ad is spent, so the next loadAd requests a replacement.
                isLoadSuccess = false;
                mFullScreenInterstitialAd = null;
                mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
                cb.onError(message);
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mAdState = OrangeState.ORANGE_AD_CLICKED;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_CLICKED);
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW_COMPLETE);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                // The null check keeps a close that arrives after the field was cleared from
                // calling onDestroy on null.
                if (mFullScreenInterstitialAd != null) {
                    mFullScreenInterstitialAd.onDestroy();
                    mFullScreenInterstitialAd = null;
                }
                isLoadSuccess = false;
                mAdState = OrangeState.ORANGE_AD_CLOSED;
                cb.onClose(false);
                // Requests the next ad right away, so a later openAd normally has one waiting
                // unless this load fails.
                loadAd();
            }


        });

        mFullScreenInterstitialAd.showAd(OrangeTools.mActivity);
    }
}
