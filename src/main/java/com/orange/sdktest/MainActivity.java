/*
 * Hosts the game in a full-screen WebView locked to portrait, which loads a bundled HTML page and
 * exposes JsInterface to it as jsWebView. Lifecycle, permission-result and back-key events are
 * passed to OrangeChannel, and onCreate starts OrangeChannel only after the WebView is set up. The
 * system bars are hidden and hidden again whenever they reappear.
 */
package com.orange.sdktest;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.base.OrangeChannel;

import java.util.Timer;

public class MainActivity extends AppCompatActivity {
    private WebView webView;

    private Timer mTimer = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enableSlowWholeDocumentDraw only takes effect before any WebView is created, so it must
        // come before setContentView, which inflates wv_webview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_main);

        // Lets content extend under a display cutout on the short edges, to match the full-screen
        // flags set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        hideBottomUI();

        initWebView();

        OrangeChannel.orangeStart(this);
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUI() {
        // Hides the navigation and status bars and lays content out as if they were absent, so the
        // page size stays the same when they show or hide.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        //隐藏导航
                | View.SYSTEM_UI_FLAG_FULLSCREEN;            //全屏
        // Sticky immersive mode lets a swipe show the bars for a short time; older releases only
        // dim them instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        // Any visibility change, such as the bars appearing after a swipe, applies the same flags
        // again.
        decorView.setOnSystemUiVisibilityChangeListener((int i) -> hideBottomUI());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        OrangeChannel.onRequestPermissionsResult(requestCode, permissions, results);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN starts the exit flow, so one press calls exitGame once and not again on
        // ACTION_UP. Returning false without calling super skips the default back handling, which
        // would otherwise finish the activity.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if(event.getAction() == KeyEvent.ACTION_DOWN) OrangeChannel.exitGame(KeyEvent.KEYCODE_BACK);
            return false;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrangeChannel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrangeChannel.onPause();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        OrangeChannel.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //lock orientation
        webView = findViewById(R.id.wv_webview);

        WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Cached copies are used whenever present, even if expired; the network is used only for
        // resources not in the cache.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();

        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Lets the page start audio or video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        webView.loadUrl("file:///android_asset/web1/index.html");
        // Script reaches JsInterface.callFunc through the global object jsWebView.
        webView.addJavascriptInterface(new JsInterface(MainActivity.this, webView, MainActivity.this), "jsWebView");

        webView.setDrawingCacheEnabled(true);

        webView.setWebViewClient(new WVViewClient());
        webView.setWebChromeClient(new WVChromeClient(this, this));
    }
}
