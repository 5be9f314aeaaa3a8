/*
 * Loads and shows a single banner through MMAdBanner, inside a container inflated from
 * banner_layout and attached at the bottom of OrangeTools.mActivity. loadBanner builds the
 * container on first use and starts a load. The load listener sets isAdLoadSuccess and keeps the
 * first ad returned, and openBanner shows that ad. mAdState is shared by both listeners and
 * closeBanner; while it is OPENING, new loads are blocked. Dismissing or closing a banner starts
 * the next load.
 */
package com.orange.xiaomi;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.base.Orange;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class OrangeBannerAd {

    private MMAdBanner mAdBanner = null;

    private boolean isAdLoadSuccess = false;

    public OrangeState mAdState;

    private MMBannerAd mBannerAd = null;

    private FrameLayout mBannerContainer;
    private View banner_containerView;

    public void loadBanner()
    {
        // An id shorter than five characters skips loading and leaves the current state as it is.
        if(Orange.getInstance().xiaomi_bannerId != null && Orange.getInstance().xiaomi_bannerId.length() < 5){
            Log.d("WANG","错误的BannerId,不执行加载操作");
            return;
        }

        // The container is built once and reused by every later load.
        if (mBannerContainer == null)
        {
            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            banner_containerView = LayoutInflater.from(OrangeTools.mActivity).inflate(R.layout.banner_layout,null);

            // addContentView must run on the UI thread, so it is posted; the views are looked up
            // and hidden at once, without waiting for the post to run.
            OrangeTools.mActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    OrangeTools.mActivity.addContentView(banner_containerView,layout);
                }
            });
            mBannerContainer = banner_containerView.findViewById(R.id.banner_container);
            mBannerContainer.setVisibility(View.INVISIBLE);

            banner_containerView.setVisibility(View.INVISIBLE);
        }
        // A banner that is on screen is not replaced by a new load.
        if(mAdState == OrangeState.ORANGE_AD_OPENING){
            return;
        }

        // Clearing the flag before loading makes isAdReady report false until onBannerAdLoaded
        // succeeds.
        isAdLoadSuccess = false;
        mAdState = OrangeState.ORANGE_AD_LOADING;

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth= 600;
        adConfig.viewHeight = 90;

        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(OrangeTools.mActivity);

        // Each call creates a new MMAdBanner; the one listener below serves all of them.
        mAdBanner = new MMAdBanner(OrangeTools.mActivity, Orange.getInstance().xiaomi_bannerId);
        mAdBanner.onCreate();
        mAdBanner.load(adConfig,mAdBannerListener);
    }

    private MMAdBanner.BannerAdListener mAdBannerListener = new MMAdBanner.BannerAdListener()
    {
        @Override
        public void onBannerAdLoadError(MMAdError error) {

            Log.d("WANG","banner广告加载失败Error = "+error.errorMessage);
            isAdLoadSuccess = false;
            mAdState = OrangeState.ORANGE_AD_LOAD_FAILD;
        }

        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            // Only the first ad of a non-empty list is kept; an empty or null list counts as a
            // failed load.
            if (list != null && list.size() > 0) {
                mBannerAd = list.get(0);

                isAdLoadSuccess = true;

                Log.d("WANG","banner广告加载成功");
                mAdState = OrangeState.ORANGE_AD_LOAD_SUCCESS;
            }  else{
                mAdState = OrangeState.ORANGE_AD_LOAD_FAILD;
            }
        }
    };

    /**
     * Stays true from a successful load until the next loadBanner, including while the ad is
     * shown.
     */
    public boolean isAdReady()
    {
        return isAdLoadSuccess;
    }

    public void openBanner()
    {
        if(mBannerContainer != null)
        {
            // Without a loaded ad this only starts a load, so openBanner must be called again to
            // show the banner.
            if(!isAdLoadSuccess){
                loadBanner();
                return;
            }
            OrangeTools.mActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The container is cleared first so the ad drawn by show is the only content.
                    mBannerContainer.removeAllViews();
                    banner_containerView.setVisibility(View.VISIBLE);
                    mBannerContainer.setVisibility(View.VISIBLE);

                    mBannerAd.show(mBannerAdActionListener);
                }
            });
        }
    }

    private MMBannerAd.AdBannerActionListener mBannerAdActionListener = new MMBannerAd.AdBannerActionListener(){
        @Override
        public void onAdClicked()
        {
            mAdState = OrangeState.ORANGE_AD_CLICKED;
        }

        @Override
        public void onAdDismissed()
        {
            // The state leaves OPENING here, so the reload below is not blocked.
            mAdState = OrangeState.ORANGE_AD_CLOSED;
            //广告被关闭后重新加载
            loadBanner();
        }

        @Override
        public void onAdRenderFail(int i, String s)
        {
            mAdState = OrangeState.ORANGE_AD_OPEN_FAILD;
        }

        @Override
        public void onAdShow()
        {
            mAdState = OrangeState.ORANGE_AD_OPENING;
        }
    };

    public void closeBanner()
    {
        OrangeTools.mActivity.runOnUiThread(new Runnable(){
            public void run()
            {
                // Setting CLOSED first keeps the OPENING check in loadBanner from skipping the
                // reload started below.
                mAdState = OrangeState.ORANGE_AD_CLOSED;
                mBannerContainer.removeAllViews();
                mBannerContainer.setVisibility(View.INVISIBLE);
                banner_containerView.setVisibility(View.INVISIBLE);
                loadBanner();
                // Destroys the ad object held in mBannerAd after the new load has been started.
                if(mBannerAd != null){
                    mBannerAd.destroy();
                }
            }
        });
    }
}
