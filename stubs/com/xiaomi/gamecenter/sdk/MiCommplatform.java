package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * Plain stand-in for the Xiaomi game-center SDK (sign-in and exit dialog), which no registry
 * serves. Its answers come on the main looper after the call returns: a sign-in answers code 0 with
 * a new account, the exit dialog answers 10001, the player's confirmation. Only a test's own call to
 * setNextLoginCode makes the next sign-in answer another code.
 */
public class MiCommplatform {

    private static final MiCommplatform sInstance = new MiCommplatform();
    private static Integer sNextLoginCode;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public static void setNextLoginCode(int code) {
        sNextLoginCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.d("MiCommplatform", "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = sNextLoginCode == null ? 0 : sNextLoginCode;
        sNextLoginCode = null;
        final MiAccountInfo account = code == 0 ? new MiAccountInfo(UUID.randomUUID().toString()) : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(10001));
    }

}
