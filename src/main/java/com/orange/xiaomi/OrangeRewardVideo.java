/*
 * Loads and shows a Xiaomi rewarded video for the xiaomi_rewardVideoId1 slot and reports whether
 * the user earned the reward. loadAd requests one ad at a time and moves mAdState through
 * ORANGE_AD_LOADING to load success or failure, keeping the ad for openAd. openAd resets the
 * reward flag, attaches a listener and shows the ad. The listener forwards show, click, completion
 * and close events, and it records the reward validity the SDK reports. On close the callback gets
 * that flag, the ad is dropped and loadAd runs again. An error during display closes with no
 * reward.
 */
package com.orange.xiaomi;

import android.util.Log;

import com.orange.base.Orange;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class OrangeRewardVideo  {

    /**
     * The ad from the last successful load. It is nulled on close, on a display error and on a
     * failed load, and openAd checks it before showing.
     */
    private MMRewardVideoAd mRewardVideoAd;
    /**
     * Set only by onAdReward and reset at each openAd, so a reward from an earlier show cannot
     * carry into the next close.
     */
    private boolean isGiveReward = false;
    private boolean isLoadSuccess = false;

    /**
     * loadAd writes this too: ORANGE_AD_LOADING before a request, then ORANGE_AD_LOAD_SUCCESS or
     * ORANGE_AD_LOAD_FAILD in the listener.
     */
    public OrangeState mAdState;

    public void loadAd() {

        if (Orange.getInstance().xiaomi_rewardVideoId1!=null
                && Orange.getInstance().xiaomi_rewardVideoId1.length()<5) {
            Log.d("WANG", "错误的xiaomi_rewardVideoId1,不执行加载操作");
            return;
        }

        Log.d("WANG","loadAd 小米激励视频");
        // A held ad or an ad on screen skips the request before the state is set to
        // ORANGE_AD_LOADING.
        if (isLoadSuccess) return;

        if (mAdState == OrangeState.ORANGE_AD_OPENING) return;
        mAdState = OrangeState.ORANGE_AD_LOADING;

        // 创建广告配置对象MMAdConfig
        MMAdConfig mmAdConfig = new MMAdConfig();
        // 是否支持deeplink
        mmAdConfig.supportDeeplink = true;
        //广告图片的高度和宽度
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        //广告期望支持的视频宽度
        mmAdConfig.viewWidth = 1080;
        //广告期望支持的视频高度
        mmAdConfig.viewHeight = 1920;
        //激励视频广告提供奖励个数
        mmAdConfig.rewardCount = 5;

        //设置打开激励视频广告的Activity对象
        mmAdConfig.setRewardVideoActivity(OrangeTools.mActivity);
        // A fresh loader is built per request and is not stored; only the delivered ad is kept.
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(OrangeTools.mActivity,Orange.getInstance().xiaomi_rewardVideoId1);
        // 生命周期回调方法
        mmAdRewardVideo.onCreate();
        //拉取广告
        mmAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad counts as no fill and leaves the same state as a load error.
                if (mmRewardVideoAd != null) {
                    mRewardVideoAd = mmRewardVideoAd;
                    isLoadSuccess = true;
                    mAdState = OrangeState.ORANGE_AD_LOAD_SUCCESS;
                    Log.d("WANG","激励视频1加载成功");
                }else {
                    mRewardVideoAd = null;
                    isLoadSuccess = false;
                    mAdState = OrangeState.ORANGE_AD_LOAD_FAILD;
                    Log.d("WANG","激励视频1加载失败---广告无填充");
                }


            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mRewardVideoAd = null;
                isLoadSuccess = false;
                mAdState = OrangeState.ORANGE_AD_LOAD_FAILD;
                Log.d("WANG","激励视频1加载失败Error:" + mmAdError.errorMessage);
            }



        });
    }

    public boolean isAdReady() {
        return isLoadSuccess;
    }

    /**
     * 激励视频展示
     */
    public void openAd(OrangeAdCallback cb) {
        // With no ad, the caller gets an immediate onClose(false), so its no-reward close handling
        // runs instead of an error path.
        if (mRewardVideoAd==null) {
            cb.onClose(false);
            return;
        }
        isGiveReward = false;

        mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // ORANGE_AD_OPENING blocks loadAd until the ad closes or errors.
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_START_PLAY);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                // After a click the state stays ORANGE_AD_CLICKED until the ad closes.
                mAdState = OrangeState.ORANGE_AD_CLICKED;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_CLICKED);
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                // An error during display spends the ad: cb gets a close without reward, and the
                // next loadAd requests a replacement.
                mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
                isLoadSuccess = false;
                mRewardVideoAd = null;
                cb.onClose(false);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                // Completion is only forwarded. The reward comes from onAdReward alone.
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // The reward flag is reported before the state is reset. isLoadSuccess is then
                // cleared so the final loadAd is not skipped. For example, a valid reward followed
                // by close gives onClose(true), then ORANGE_AD_EVET_VIDEO_CLOSED, then a new
                // request.
                cb.onClose(isGiveReward);
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_CLOSED);
                mAdState = OrangeState.ORANGE_AD_CLOSED;
                isLoadSuccess = false;
                mRewardVideoAd = null;
                loadAd();
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d("WANG","是否发放奖励 i = " + mmAdReward.isValid);
                // The SDK's isValid is used as given. If a close comes with no reward event, the
                // flag keeps the false set in openAd.
                isGiveReward = mmAdReward.isValid;
            }

        });

        mRewardVideoAd.showAd(OrangeTools.mActivity);

    }



}
