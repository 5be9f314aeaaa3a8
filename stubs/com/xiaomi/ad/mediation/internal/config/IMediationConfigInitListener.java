package com.xiaomi.ad.mediation.internal.config;

/**
 * Part of the stand-in for the Xiaomi ad SDK: the answer to its init.
 */
public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);

}
