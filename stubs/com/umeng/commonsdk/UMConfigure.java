package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng statistics SDK, which no registry serves: it only logs what it was started
 * with, and sends nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        Log.d("UMConfigure", "preInit appkey = " + appkey + " channel = " + channel);
    }

    /**
     * The context and pushSecret are ignored here, unlike Umeng's init, which uses the context to
     * start.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init appkey = " + appkey + " channel = " + channel + " deviceType = " + deviceType);
    }

}
