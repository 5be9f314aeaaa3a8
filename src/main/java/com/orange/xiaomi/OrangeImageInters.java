/*
 * Loads and shows one full-screen interstitial ad from the Xiaomi mediation SDK, using the
 * activity held by OrangeTools. loadAd builds an MMAdConfig and requests an ad asynchronously. Its
 * listener stores the delivered ad in mImageInterstitialAd and sets isLoadSuccess, which isAdReady
 * reports. openAd attaches an interaction listener and then shows the ad. That listener forwards
 * show, click, completion, close and render-failure events to the caller's OrangeAdCallback and
 * updates mAdState. Closing the ad destroys it, clears the ready flag and calls loadAd again, so
 * each finished show leads straight into the next request.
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

public class OrangeImageInters {

    /**
     * This is true only from a non-null load result until the next close, render or load failure.
     * loadAd returns early while it is true, so at most one loaded ad is held.
     */
    private boolean isLoadSuccess = false;
    /**
     * Public show state, written only by the interaction listener in openAd. loadAd reads it to
     * skip requests while it is ORANGE_AD_OPENING, which both onAdShown and onAdVideoComplete set.
     */
    public OrangeState mAdState;
    //全屏插屏广告对象
    MMFullScreenInterstitialAd mImageInterstitialAd;

    /**
     * 加载全屏插屏广告
     */
    public void loadAd() {

        // An id is refused only when it is non-null and shorter than 5 characters. For example, a
        // 4-character id stops here, while a 5-character id goes on to the request.
        if (Orange.getInstance().xiaomi_imageIntersId!=null
                && Orange.getInstance().xiaomi_imageIntersId.length()<5) {
            Log.d("WANG", "错误的imageIntersId,不执行加载操作");
            return;
        }
        // Skipping while an ad is held keeps a loaded but unshown ad from being replaced. The
        // mAdState check below also stops a new request while an ad is on screen.
        if (isLoadSuccess) return;
        if (mAdState == OrangeState.ORANGE_AD_OPENING) return;
        // 创建广告配置对象MMAdConfig
        MMAdConfig mmAdConfig = new MMAdConfig();
        // 是否支持deeplink
        mmAdConfig.supportDeeplink = true;
        // 广告图片的宽度
        mmAdConfig.imageWidth = 1080;
        // 广告图片的高度
        mmAdConfig.imageHeight = 1920;
        //广告期望支持的视频宽度
        mmAdConfig.viewWidth = 1080;
        //广告期望支持的视频高度
        mmAdConfig.viewHeight = 1920;
        //全屏插屏视频广告横竖屏选项，跟随当前屏幕方向
        if (OrangeTools.isLandscape()) {
            // Orientation is read when the ad is loaded, not when openAd shows it.
            mmAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        }else {
            mmAdConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        isLoadSuccess = false;
        mmAdConfig.setInsertActivity(OrangeTools.mActivity);//设置打开全屏插屏广告的 Activity 对象
        // A fresh loader is built for every request and is not stored; only the ad it delivers is
        // kept.
        final MMAdFullScreenInterstitial interstitialAdImpl = new MMAdFullScreenInterstitial(OrangeTools.mActivity, Orange.getInstance().xiaomi_imageIntersId);
        //      生命周期回调
        interstitialAdImpl.onCreate();
        //请求并加载广告
        interstitialAdImpl.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            /**
             * 广告请求成功
             *
             * @param mmFullScreenInterstitialAd 广告对象，没有广告填充时此参数返回为空
             */
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // With no fill, only the ready flag is cleared; any earlier mImageInterstitialAd
                // reference is left as it is.
                if (mmFullScreenInterstitialAd != null) {
                    isLoadSuccess = true;
                    mImageInterstitialAd = mmFullScreenInterstitialAd;
                    Log.d("WANG","全屏插屏加载成功");
                }else {
                    isLoadSuccess = false;
                    Log.d("WANG","全屏插屏加载失败---广告无填充");
                }

            }

            /**
             * 广告请求失败
             *
             * @param mmAdError 失败的错误信息
             */
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                // A load error only clears the flag. Nothing retries here, so another request
                // waits for the next loadAd call.
                isLoadSuccess = false;
                Log.d("WANG","全屏插屏加载失败Error = " + mmAdError.errorMessage);
            }
        });


    }


    /**
     * 广告是否加载完成
     * @return true 可以呈现广告
     */
    public boolean isAdReady() {
        // Callers check this before openAd, because openAd on an empty slot reports onError
        // instead of showing anything.
        return isLoadSuccess;
    }


    /**
     * 广告展示
     */
    public void openAd(OrangeAdCallback cb) {
        // With no ad held, the callback gets onError and no listener is attached.
        if (mImageInterstitialAd == null) {
            cb.onError("打开视频失败");
            return;
        }
        // The listener captures cb, so this ad's events reach the callback that was passed to this
        // openAd call.
        mImageInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            /**
             * 广告展示时触发
             *
             * @param ad 广告对象
             */
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // ORANGE_AD_OPENING makes loadAd return early until the ad closes or fails to
                // render.
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW);
            }

            /**
             * 广告点击事件
             *
             * @param ad 广告对象
             */
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                // ORANGE_AD_CLICKED replaces ORANGE_AD_OPENING, so after a click the state alone
                // no longer blocks loadAd; isLoadSuccess still does until close.
                mAdState = OrangeState.ORANGE_AD_CLICKED;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_CLICKED);
            }

            /**
             * 视频广告播放完成
             *
             * @param ad 广告对象
             */
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                // Completion puts the state back to ORANGE_AD_OPENING, even after a click.
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW_COMPLETE);
            }

            /**
             * 视频广告被跳过
             *
             * @param ad 广告对象
             */
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

            }

            /**
             * 广告被关闭
             *
             * @param ad 广告对象
             */
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // The ad is destroyed and released before the callback fires. Clearing
                // isLoadSuccess and setting ORANGE_AD_CLOSED lets the loadAd call at the end pass
                // both of its guards.
                if (mImageInterstitialAd != null) {
                    mImageInterstitialAd.onDestroy();
                    mImageInterstitialAd = null;
                }
                isLoadSuccess = false;
                mAdState = OrangeState.ORANGE_AD_CLOSED;
                cb.onClose(false);
                loadAd();
            }

            /**
             * 广告渲染失败
             *
             * @param ad        广告对象
             * @param errorCode 失败的错误码
             * @param message   失败的错误信息
             */
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String message) {
                // A render failure spends the ad, so isAdReady reports not ready and the next
                // loadAd requests a replacement.
                isLoadSuccess = false;
                mImageInterstitialAd = null;
                // ORANGE_AD_OPEN_FAILD is not ORANGE_AD_OPENING, so the next loadAd is not blocked
                // by the state check.
                mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
                cb.onError(message);
            }
        });
        // showAd runs after the listener is set, so the first show event reaches it.
        mImageInterstitialAd.showAd(OrangeTools.mActivity);
    }



}
