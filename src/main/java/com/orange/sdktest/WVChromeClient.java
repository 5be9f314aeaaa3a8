/*
 * WebChromeClient subclass that adds only a constructor taking a Context and an Activity; it
 * behaves as the default client.
 */
package com.orange.sdktest;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The page's WebChromeClient: the browser's own dialogs and console, nothing overridden.
 */
public class WVChromeClient extends WebChromeClient {

    public WVChromeClient(Context context, Activity activity) {
    }

}
