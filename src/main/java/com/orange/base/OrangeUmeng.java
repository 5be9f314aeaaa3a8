/*
 * Thin wrappers over UMConfigure that pass OrangeTools.mActivity as the context; the start-up test
 * expects preInit to log a null key and channel, and init to log both filled.
 */
package com.orange.base;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng statistics: the pre-init runs before the agreement, the init after setChannelInfo, each
 * with the channel's Umeng key and channel name as they stand then.
 */
public class OrangeUmeng {

    public static void preInit() {
        UMConfigure.preInit(OrangeTools.mActivity, Orange.getInstance().uMengId, Orange.getInstance().uMengChannelName);
    }

    public static void init() {
        UMConfigure.init(OrangeTools.mActivity, Orange.getInstance().uMengId, Orange.getInstance().uMengChannelName, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

}
