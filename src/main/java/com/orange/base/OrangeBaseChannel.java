/*
 * Contract a channel backend fulfils so OrangeChannel can load it by class name and forward
 * lifecycle, permission, exit and menu calls to it.
 */
package com.orange.base;

import android.app.Activity;

public abstract class OrangeBaseChannel {

    public abstract void initChannelSDK(Activity activity, OrangeInitCallback cb);

    public abstract void requestPermissions(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void exitGame(Activity activity);

    public abstract void moreAction();

    public abstract void onDestroy(Activity activity);

}
