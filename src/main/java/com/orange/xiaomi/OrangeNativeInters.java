/*
 * Shows a Xiaomi template ad as an interstitial inside an overlay view laid over the current
 * activity. The first loadAd inflates inters_native_layout, adds it to the activity content on the
 * UI thread and keeps it hidden. Its ad_container child is handed to the SDK as the template
 * container. A successful load keeps the first ad of the returned list and sets isLoadSuccess,
 * which isAdReady reports. openAd makes the overlay visible and shows the ad, forwarding events to
 * the callback. Dismissal or failure empties the container, hides the overlay and drops the ad;
 * dismissal also starts the next load.
 */
package com.orange.xiaomi;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.base.Orange;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class OrangeNativeInters {


    /**
     * First ad from the last successful load. It is cleared on dismissal and on show failure, so
     * openAd does nothing until a new load fills it.
     */
    private MMTemplateAd templateAd;
    private boolean isLoadSuccess = false;
    /**
     * Written only by the show listener. loadAd skips its request while this is ORANGE_AD_OPENING.
     */
    public OrangeState mAdState;
    /**
     * Overlay root, inflated once per instance. It stays INVISIBLE except while openAd is showing
     * an ad.
     */
    private View mNative_containerView;
    /**
     * Null until the first loadAd. It serves both as the test for whether the overlay has been
     * built and as the SDK's template container.
     */
    private ViewGroup mAdContainer;
    private OrangeAdCallback adCallback;
    /**
     * 加载原生模板插屏广告
     */
    public void loadAd()  {

        // A non-null id under 5 characters ends the call before the overlay is built.
        if (Orange.getInstance().xiaomi_nativeId!=null
                && Orange.getInstance().xiaomi_nativeId.length()<5) {
            Log.d("WANG", "错误的xiaomi_nativeId,不执行加载操作");
            return;
        }

        // The overlay is built before the guards below, even when the request is then skipped. It
        // is built only once, because mAdContainer stays set afterward.
        if (mAdContainer == null) {
            // MATCH_PARENT in both directions makes the overlay cover the whole content area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // In RelativeLayout a subject of 0 means false, so this leaves CENTER_HORIZONTAL unset
            // and only ALIGN_PARENT_BOTTOM active.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            // The layout is inflated with a null parent, so the root takes layoutParams when it is
            // added rather than its own XML layout attributes.
            mNative_containerView = LayoutInflater.from(OrangeTools.mActivity).inflate(R.layout.inters_native_layout, null);
            // Adding the view goes through the UI thread. The lookups below run at once on the
            // inflated tree, which findViewById can search before it is attached.
            OrangeTools.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OrangeTools.mActivity.addContentView(mNative_containerView, layoutParams);
                }
            });
            mAdContainer = mNative_containerView.findViewById(R.id.ad_container);
            // INVISIBLE rather than GONE keeps the overlay in layout while hidden, until openAd
            // makes it visible.
            mNative_containerView.setVisibility(View.INVISIBLE);
            View close = mNative_containerView.findViewById(R.id.zzlayerBtn);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // A held ad or an ad on screen skips the request. These checks come after the overlay
        // setup, so that setup always happens first.
        if (isLoadSuccess) return;
        if (mAdState == OrangeState.ORANGE_AD_OPENING) return;



        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        //广告容器
        mmAdConfig.setTemplateContainer(mAdContainer);
        // A new loader is built per request. The container goes in through mmAdConfig, so the
        // template renders into ad_container.
        final MMAdTemplate templateAdImpl = new MMAdTemplate(OrangeTools.mActivity, Orange.getInstance().xiaomi_nativeId);
        //      生命周期回调
        templateAdImpl.onCreate();
        //请求并加载广告
        templateAdImpl.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            /**
             * 广告加载成功
             * @param mmTemplateAds 广告列表
             */
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAds) {
                // 只取第一个广告
                if (mmTemplateAds != null && mmTemplateAds.size() > 0) {
                    // A null or empty list counts as no fill and leaves any earlier templateAd
                    // reference in place.
                    templateAd = mmTemplateAds.get(0);
                    isLoadSuccess = true;
                    Log.d("WANG","native广告加载成功");
                }else {
                    isLoadSuccess = false;
                    Log.d("WANG","native广告加载失败，无广告填充");
                }
            }

            /**
             * 广告加载失败
             * @param mmAdError 错误信息
             */
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // An error clears only the flag; no retry is scheduled.
                isLoadSuccess = false;
                Log.d("WANG","native广告加载失败Error = " + mmAdError);
            }
        });



    }

    /**
     * 广告是否加载完成
     * @return true 可以呈现广告
     */
    public boolean isAdReady() {
        // Callers check this first, because openAd returns silently, with no callback, when no ad
        // is held.
        return isLoadSuccess;
    }

    /**
     * 广告展示
     */
    public void openAd(OrangeAdCallback cb) {

        // Without an ad, cb is never called, so the caller gets neither an error nor a close.
        if (templateAd==null) return;
        // The overlay becomes visible before showAd, so the template has a visible container to
        // render into.
        mNative_containerView.setVisibility(View.VISIBLE);
        templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            /**
             * 广告加载成功，渲染之前回调
             */
            @Override
            public void onAdLoaded() {
                Log.d("WANG","native showAd  onAdLoaded");
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onAdRenderFailed() {
                Log.d("WANG","native showAd  onAdRenderFailed");
                // Render failure and onError both use hideFailedAd. That clears the ad but does
                // not call loadAd, unlike onAdDismissed.
                mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
                hideFailedAd();
                cb.onError("native广告渲染失败");
            }

            /**
             * 广告展示出错
             */
            @Override
            public void onError(MMAdError mmAdError) {
                Log.d("WANG","native showAd  onError = " + mmAdError);
                mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
                hideFailedAd();
                cb.onError(mmAdError.errorMessage);
            }

            /**
             * 广告展示时触发
             */
            @Override
            public void onAdShow() {
                Log.d("WANG","native showAd  onAdShow");
                // ORANGE_AD_OPENING makes loadAd return early until dismissal sets
                // ORANGE_AD_CLOSED.
                mAdState = OrangeState.ORANGE_AD_OPENING;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW);
            }

            /**
             * 广告点击事件
             */
            @Override
            public void onAdClicked() {
                Log.d("WANG","native showAd  onAdClicked");
                mAdState = OrangeState.ORANGE_AD_CLICKED;
                cb.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_CLICKED);
            }

            /**
             * 广告视图被移出
             */
            @Override
            public void onAdDismissed() {
                Log.d("WANG","native showAd  onAdDismissed");
                // View changes go through runOnUiThread, which runs at once when already on the UI
                // thread. The flags are then reset, and loadAd passes its guards because
                // isLoadSuccess is false and mAdState is ORANGE_AD_CLOSED.
                OrangeTools.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdContainer.removeAllViews();
                        mNative_containerView.setVisibility(View.INVISIBLE);
                    }
                });
                isLoadSuccess = false;
                templateAd = null;
                mAdState = OrangeState.ORANGE_AD_CLOSED;
                cb.onClose(false);
                loadAd();
            }
        });
    }

    /**
     * A show that failed hides the overlay and gives up its ad, so that the next loadAd requests a
     * replacement.
     */
    private void hideFailedAd() {
        // Uses the same view reset as onAdDismissed but leaves mAdState for the caller to set.
        OrangeTools.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdContainer.removeAllViews();
                mNative_containerView.setVisibility(View.INVISIBLE);
            }
        });
        isLoadSuccess = false;
        templateAd = null;
    }

}
