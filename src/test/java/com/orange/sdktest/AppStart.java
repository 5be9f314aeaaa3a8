/*
 * Drives the start by hand. startApp hands back the intent for the launch screen, and
 * MainActivity's WebView is read back through its Robolectric shadow. The launch screen is then
 * built from that intent so that its agree button can be clicked.
 */
package com.orange.sdktest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.orange.base.OrangeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start for a person to watch: MainActivity under Robolectric, its host here, with the
 * log on standard output; the user agrees on the launch screen. The README's start command runs it;
 * it is not one of the tests.
 */
public class AppStart extends OrangeTestBase {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = startApp();
        WebView webView = main.get().findViewById(R.id.wv_webview);
        System.out.println("MainActivity created, its WebView loading " + shadowOf(webView).getLastLoadedUrl()
                + " with the jsWebView bridge " + shadowOf(webView).getJavascriptInterface("jsWebView"));
        System.out.println("launch screen started: " + launch.getComponent().getClassName());
        Activity screen = launchScreen(launch);
        System.out.println("the user agrees");
        screen.findViewById(com.orange.base.R.id.protocol_agree).performClick();
        // Idles after the click so that the work the agreement sets going can run and write its
        // log before the method returns.
        idle(5);
    }
}
