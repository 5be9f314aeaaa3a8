/*
 * Links the game to MiCommplatform. initChannelSDK records the user's agreement, then starts login
 * and turns the login code into a success or failure result on the given callback. exitGame runs
 * the platform's exit flow and ends the process only when that flow confirms the exit. The
 * lifecycle hooks do nothing.
 */
package com.orange.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.orange.base.OrangeBaseChannel;
import com.orange.base.OrangeInitCallback;
import com.orange.base.OrangeTools;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class OrangeChannel extends OrangeBaseChannel {


    @Override
    public void initChannelSDK(Activity activity,OrangeInitCallback loginCallback) {

        // Agreement is recorded before miLogin is called.
        MiCommplatform.getInstance().onUserAgreed(activity);
        //小米登录接口
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo uid) {
                switch (code) {
                    case 0:    //登录成功
                        Log.d("WANG","小米登录成功 UID = "+uid.getUid());
                        loginCallback.reuslt(true,"小米初始化登录成功");
                        break;
                    // This code leads to no callback at all, so the caller gets no result for it.
                    case -18006:    //忽略该状态码
                        break;
                    case -12:    //用户取消登录
                        loginCallback.reuslt(false,"小米用户取消登录");
                        break;
                    case -102:    //登录失败
                        loginCallback.reuslt(false,"小米登陆失败");
                        break;

                    // Any code not listed above counts as a failed login.
                    default:
                        loginCallback.reuslt(false,"小米登录失败");
                        break;
                }
            }
        });
    }

    @Override
    public void exitGame(Activity activity) {

        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Any other code leaves the game running.
                if (code == 10001) {	//返回码为10001时，开发者进行游戏的退出处理
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void moreAction() {
        OrangeTools.toast("努力开发中，敬请期待!");
    }

    @Override
    public void requestPermissions(Activity activity) {

        // Runtime permission requests exist from API 23; older releases grant these permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
            // This value comes back as requestCode in onRequestPermissionsResult.
            int CODE = 3201;
            OrangeTools.mActivity.requestPermissions(permissions, CODE);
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
