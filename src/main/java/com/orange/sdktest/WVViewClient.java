package com.orange.sdktest;

import android.webkit.WebViewClient;

/**
 * The page's WebViewClient: links open in the same WebView, nothing overridden.
 */
public class WVViewClient extends WebViewClient {
}
