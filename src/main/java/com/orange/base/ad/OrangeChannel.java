/*
 * Base-channel implementation of OrangeBaseChannel for when no vendor SDK is bundled: exiting
 * kills the process, the more-games action shows a toast, permissions are asked of the activity
 * directly, and the lifecycle hooks do nothing.
 */
package com.orange.base.ad;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.orange.base.OrangeBaseChannel;
import com.orange.base.OrangeInitCallback;
import com.orange.base.OrangeTools;

/**
 * The base channel, for a package with no channel ending: there is no vendor SDK to sign in to, so
 * its init succeeds at once.
 */
public class OrangeChannel extends OrangeBaseChannel {

    @Override
    public void initChannelSDK(Activity activity, OrangeInitCallback cb) {
        cb.reuslt(true, "基础渠道初始化成功");
    }

    @Override
    public void exitGame(Activity activity) {
        // Kills the current process at once, without finishing any activity first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void moreAction() {
        OrangeTools.toast("努力开发中，敬请期待!");
    }

    @Override
    public void requestPermissions(Activity activity) {
        // Activity.requestPermissions exists only from API 23; below that the request is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
            activity.requestPermissions(permissions, 3201);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
