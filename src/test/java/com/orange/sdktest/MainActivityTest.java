package com.orange.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.orange.base.OrangeTestBase;

import org.junit.Test;

public class MainActivityTest extends OrangeTestBase {

    @Test
    public void appStartLoadsThePageWithTheBridge() {
        startApp();
        WebView webView = main.get().findViewById(R.id.wv_webview);
        assertEquals("file:///android_asset/web1/index.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("jsWebView"));
    }
}
