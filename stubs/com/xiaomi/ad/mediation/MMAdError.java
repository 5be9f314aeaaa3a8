package com.xiaomi.ad.mediation;

/**
 * Part of the stand-in for the Xiaomi ad SDK: why a request failed.
 */
public class MMAdError {

    public static final int ERROR_NO_TAG_ID = -100;
    public static final int ERROR_SHOW_FAILED = -200;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }

}
