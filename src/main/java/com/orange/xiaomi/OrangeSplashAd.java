/*
 * Shows a full-screen splash ad inside this activity's layout container and finishes the activity
 * when the ad fails, is dismissed or is skipped. onCreate builds the ad configuration and hands it
 * the activity and the container. It then creates MMAdSplash with the splash id held by the Orange
 * singleton and loads it, with the listener field receiving the outcome.
 */
package com.orange.xiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.orange.base.Orange;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * @FileName OrangeSplashAd
 * @Description 开屏
 */
public class OrangeSplashAd extends Activity  {

    private FrameLayout mSplashContainer;//开屏广告容器
    private MMAdSplash mAdSplash = null;//开屏广告对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, otherwise findViewById on the next line cannot find the
        // container.
        setContentView(R.layout.splash_layout);
        mSplashContainer = findViewById(R.id.splash_container);

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig. imageHeight= 1920;
        mAdConfig. imageWidth= 1080;

        mAdConfig.setSplashActivity(this);

        mAdConfig.setSplashContainer(mSplashContainer);

        mAdSplash = new MMAdSplash(this, Orange.getInstance().xiaomi_splashId);
        mAdSplash.onCreate();
        mAdSplash.load(mAdConfig, mSplashAdInteractionListener);
    }


    /**
     * Field initialisers run when the activity is constructed, so this listener already exists
     * when onCreate passes it to load.
     */
    private MMAdSplash.SplashAdInteractionListener mSplashAdInteractionListener = new MMAdSplash.SplashAdInteractionListener() {
        @Override
        public void onError(MMAdError mmAdError) {
                Log.d("WANG", "SPLASH ERROR = " + mmAdError.errorMessage);
                // Finishing here means a failed load does not leave the user on an empty splash
                // screen.
                finish();
        }

        @Override
        public void onAdShow() {
                Log.d("WANG", "SPLASH onAdShow");
        }


        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismissed() {
                Log.d("WANG", "SPLASH onAdDismissed");
                finish();
        }

        @Override
        public void onAdSkip() {
            finish();
        }
    };

}
