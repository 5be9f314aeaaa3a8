package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Part of the stand-in for the Xiaomi game-center SDK: the answer to a sign-in.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo account);

}
