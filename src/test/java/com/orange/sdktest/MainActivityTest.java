/*
 * Checks MainActivity's page and its jsWebView bridge. Each test calls callFunc on the JsInterface
 * registered with the WebView, idles, then reads back the javascript: URL the activity loaded and
 * the latest toast. webView and bridge look both up again on every call.
 */
package com.orange.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.orange.base.OrangeTestBase;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends OrangeTestBase {

    private WebView webView() {
        return main.get().findViewById(R.id.wv_webview);
    }

    private JsInterface bridge() {
        return (JsInterface) shadowOf(webView()).getJavascriptInterface("jsWebView");
    }

    @Test
    public void appStartLoadsThePageWithTheBridge() {
        startApp();
        assertEquals("file:///android_asset/web1/index.html", shadowOf(webView()).getLastLoadedUrl());
        // Only startApp runs here, with no agreement, and showVideo must then call back false and
        // toast the failure.
        bridge().callFunc("showVideo", "");
        idle(0);
        assertEquals("javascript:ZSDK.videoCall(false);", shadowOf(webView()).getLastLoadedUrl());
        assertEquals("Ad play failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showVideoCallsBackWhetherTheRewardWasEarned() throws Exception {
        startAndAgree();
        bridge().callFunc("showVideo", "");
        idle(0);
        assertEquals("javascript:ZSDK.videoCall(true);", shadowOf(webView()).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // After skipNextVideo the next showVideo must call back false with the toast, although a
        // video was ready.
        MMRewardVideoAd.skipNextVideo();
        bridge().callFunc("showVideo", "");
        idle(0);
        assertEquals("javascript:ZSDK.videoCall(false);", shadowOf(webView()).getLastLoadedUrl());
        assertEquals("Ad play failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showInsOpensAnInterstitialOnEveryFourthCall() throws Exception {
        startAndAgree();
        for (int call = 1; call <= 8; call++) {
            bridge().callFunc("showIns", "");
            idle(0);
            // Integer division gives 1 + call / 4 as 1 for calls 1 to 3, 2 for calls 4 to 7 and 3
            // for call 8, so one interstitial load more is expected after each fourth call.
            assertEquals("call " + call, 1 + call / 4, logCount("WANG", "半屏插屏加载成功"));
        }
    }
}
