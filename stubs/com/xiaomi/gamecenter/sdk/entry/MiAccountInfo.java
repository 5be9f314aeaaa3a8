package com.xiaomi.gamecenter.sdk.entry;

/**
 * Part of the stand-in for the Xiaomi game-center SDK: the signed-in account.
 */
public class MiAccountInfo {

    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

}
