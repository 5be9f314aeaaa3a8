package com.xiaomi.gamecenter.sdk;

/**
 * Part of the stand-in for the Xiaomi game-center SDK: the answer of the exit dialog.
 */
public interface OnExitListner {

    void onExit(int code);

}
