package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Plain stand-in for the Xiaomi ad SDK, which no registry serves; it fetches no ads. Every answer of
 * this package comes on the main looper after the call returns. The init succeeds for a set app id
 * and fails for a missing one.
 */
public class MiMoNewSdk {

    public static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Log.d("MiMoNewSdk", "init appId = " + appId + " appName = " + appName + " debug = " + config.debug + " staging = " + config.staging);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(ERROR_NO_APP_ID);
            } else {
                listener.onSuccess();
            }
        });
    }

}
