/*
 * Manages one banner, two rewarded-video slots and three interstitial slots (video, image and
 * native) on top of the MiMoNewSdk mediation SDK. initAdSDK starts the SDK, and only its success
 * callback creates and loads the ad objects. Until then every slot is null and the readiness
 * checks report false. onTimerFired reloads slots that are not ready at regular intervals. Opening
 * an interstitial prefers the video slot; rewarded videos and the other interstitials are picked
 * at random from the slots that are ready.
 */
package com.orange.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.orange.base.Orange;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeBaseAdManager;
import com.orange.base.OrangeInitCallback;
import com.orange.base.OrangeTools;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;

public class OrangeAdManager extends OrangeBaseAdManager {

    private  OrangeRewardVideo mRewardVideo1;  //激励视频 1

    private OrangeRewardVideo2 mRewardVideo2;  //激励视频 2

    private OrangeBannerAd mBannerAd;

    private OrangeVideoInters mVideoInters;

    private OrangeImageInters mImageInters;

    private OrangeNativeInters mNativeInters;

    /**
     * Kept from initAdSDK until mInitListener reports success or failure; it stays null if
     * initAdSDK was never called.
     */
    private OrangeInitCallback mAdInitCallback = null;

    int count = 0;

    @Override
    public void onTimerFired(Integer tick) {

        count = count+1;

        // Only every twentieth tick does any work: tick 40 checks the slots, while ticks 41 to 59
        // return here. count still grows on every tick.
        if(tick%20 != 0){
            return;
        }

        if(mBannerAd != null){
            if(!mBannerAd.isAdReady()){
                mBannerAd.loadBanner();
            }
        }

        // loadRewardVideo and loadInterstitial reload every slot of their kind, not only the one
        // found not ready.
        if(mRewardVideo1 != null){
            if(!mRewardVideo1.isAdReady()){
                loadRewardVideo();
            }
        }

        if(mRewardVideo2 != null){
            if(!mRewardVideo2.isAdReady()){
                loadRewardVideo();
            }
        }

        if(mVideoInters != null){
            if(!mVideoInters.isAdReady()){
                loadInterstitial();
            }
        }

        if(mImageInters != null){
            if(!mImageInters.isAdReady()){
                loadInterstitial();
            }
        }

        if(mNativeInters != null){
            if(!mNativeInters.isAdReady()){
                loadInterstitial();
            }
        }
    }

    @Override
    public void initAdSDK(Activity activity,OrangeInitCallback initCallback) {

        // The result reaches the caller later through mInitListener, not when this method returns.
        mAdInitCallback = initCallback;

        String debugName = OrangeTools.getAppName();
        MiMoNewSdk.init(activity, Orange.getInstance().xiaomi_appid, debugName,new MIMOAdSdkConfig.Builder()
                .setDebug(false) // 调试模式
                .setStaging(false)  // 沙盒环境
                .build(), mInitListener);
    }

    /**
     * On success the callback is told first, and then each ad object is created and starts its
     * first load. On failure no ad objects are created.
     */
    private IMediationConfigInitListener mInitListener = new IMediationConfigInitListener() {
        @Override
        public void onSuccess() {
            Log.d("WANG","小米广告初始化成功");
            if(mAdInitCallback != null){
                mAdInitCallback.reuslt(true,"广告初始化成功");
            }

            mBannerAd = new OrangeBannerAd();
            mBannerAd.loadBanner();



            mRewardVideo1 = new OrangeRewardVideo();
            mRewardVideo1.loadAd();

            mRewardVideo2 = new OrangeRewardVideo2();
            mRewardVideo2.loadAd();



            mVideoInters = new OrangeVideoInters();
            mVideoInters.loadAd();

            mImageInters = new OrangeImageInters();
            mImageInters.loadAd();

            mNativeInters = new OrangeNativeInters();
            mNativeInters.loadAd();
        }

        @Override
        public void onFailed(int i) {
            Log.d("WANG","小米广告初始化失败i = "+i);
            if(mAdInitCallback != null){
                mAdInitCallback.reuslt(false,"广告初始化失败i = "+i);
            }
        }
    };

    //----------------------------开屏相关方法--------------------------------------------

    @Override
    public void openSplash() {

        if(OrangeTools.isLandscape() == true){   //横屏游戏才进行开屏广告
            // A null id, or one shorter than three characters, means no splash is set up, so
            // nothing is launched.
            if(Orange.getInstance().xiaomi_splashId == null){
              return;
            }
            if(Orange.getInstance().xiaomi_splashId.length() < 3){
                return;
            }

            Intent intent = new Intent();
            // The splash runs as its own activity, started from OrangeTools.mActivity.
            intent.setClass(OrangeTools.mActivity, OrangeSplashAd.class);
            OrangeTools.mActivity.startActivity(intent);
        }
    }

    //----------------------------BANNER相关方法--------------------------------------------

    @Override
    public void openBanner() {
        mBannerAd.openBanner();
    }

    @Override
    public void closeBanner(){
        mBannerAd.closeBanner();
    }



    //----------------------------Interstitial相关方法--------------------------------------------

    @Override
    public void loadInterstitial(){

        // Each null check skips slots that a successful init has not yet created.
        if(mVideoInters != null){
            mVideoInters.loadAd();
        }

        if(mImageInters != null){
            mImageInters.loadAd();
        }

        if(mNativeInters != null){
            mNativeInters.loadAd();
        }
    }

    @Override
    public boolean isInterstitialReady() {
        // Checked in the order openInterstitial prefers: video, then image, then native.
        if(mVideoInters != null && mVideoInters.isAdReady()){
            return true;
        }

        if(mImageInters != null && mImageInters.isAdReady()){
            return true;
        }

        return mNativeInters != null && mNativeInters.isAdReady();
    }

    @Override
    public void openInterstitial(OrangeAdCallback adCallback) {

        // A ready video interstitial always wins; the random choice below is only between image
        // and native.
        if(mVideoInters != null && mVideoInters.isAdReady()){
            mVideoInters.openAd(adCallback);
            return;
        }

        ArrayList<String> adList = new ArrayList<String>();

        if(mImageInters != null  && mImageInters.isAdReady()){
            adList.add("mImageInters");
        }

        if(mNativeInters != null  && mNativeInters.isAdReady()){
            adList.add("mNativeInters");
        }

        // When nothing is ready, the callback is never invoked here.
        if(adList.size() == 0){
            return;
        }

        // Math.random()*9+1 lies in [1, 10), so the product is an int from 100000 to 999999, and
        // the remainder picks an index. Example: 0.5 gives 550000, and 550000 % 2 = 0 picks the
        // first entry. With one entry the index is always 0.
        int random = (int) ((Math.random()*9+1)*100000)%adList.size();
        String adName = adList.get(random);

        if(adName.equals("mImageInters") == true){
            mImageInters.openAd(adCallback);
        }else{
            mNativeInters.openAd(adCallback);
        }
    }


    //-----------------------------鼓励视频相关方法--------------------------------------------

//        加载两个激励视频广告
    @Override
    public void loadRewardVideo()
    {
        if(mRewardVideo1 != null){
            mRewardVideo1.loadAd();
        }

        if(mRewardVideo2 != null){
            mRewardVideo2.loadAd();
        }
    }

    @Override
    public boolean isRewardVideoReady()
    {
        if(mRewardVideo1 != null && mRewardVideo1.isAdReady()){
            return true;
        }

        return mRewardVideo2 != null && mRewardVideo2.isAdReady();
    }

    @Override
    public void openRewadVideo(OrangeAdCallback adCallback)
    {
        ArrayList<String> adList = new ArrayList<String>();

        if(mRewardVideo1 != null  && mRewardVideo1.isAdReady()){
            adList.add("mRewardVideo1");
        }

        if(mRewardVideo2 != null  && mRewardVideo2.isAdReady()){
            adList.add("mRewardVideo2");
        }

        // Unlike openInterstitial, an empty list still answers the caller, with onClose(false),
        // meaning no reward.
        if(adList.size() == 0){
            adCallback.onClose(false);
            return;
        }

        // This is the same pick as in openInterstitial; with two ready slots, each one gets
        // exactly half of the 900000 possible values.
        int random = (int) ((Math.random()*9+1)*100000)%adList.size();
        String adName = adList.get(random);

        if(adName.equals("mRewardVideo1") == true){
            mRewardVideo1.openAd(adCallback);
        }else{
            mRewardVideo2.openAd(adCallback);
        }
    }


    //-----------------------------ICON相关方法--------------------------------------------

    @Override
    public void loadIconAd()
    {
    }

    /**
     * No icon ads are provided: load, open and close do nothing, and readiness is always false.
     */
    @Override
    public boolean isIconAdReady()
    {
        return false;
    }

    @Override
    public void openIconAd()
    {
    }

    @Override
    public void closeIconAd()
    {
    }
}
