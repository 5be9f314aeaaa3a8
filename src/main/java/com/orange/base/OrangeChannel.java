/*
 * Drives app startup and channel handling. orangeStart stores the activity, requests server
 * parameters and opens the launch screen; when that screen reports acceptance through
 * mUserpaCallback, initChannel loads the channel backend by reflection and, on success, the ad SDK
 * is initialised. initChannel also shows a floating ball whose menu opens agreement and privacy
 * pages, a custom page, and the channel's "more" action. Lifecycle forwarders do nothing until a
 * channel backend is loaded.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;

public class OrangeChannel {

    private static final Orange orange = Orange.getInstance();

    private static OrangeBaseChannel mBaseChannel;
    private static FloatBallManager mFloatballManager;

    /**
     * Set by onCreate and called by the launch screen with true on acceptance or false on refusal,
     * so onCreate must run before that screen appears.
     */
    public static OrangeInitCallback mUserpaCallback;  //用户协议界面的回调函数

    public static void orangeStart(Activity activity) {
        // Stored first because every later step reads OrangeTools.mActivity.
        OrangeTools.mActivity = activity;
        Orange.getInstance().requestSeverParams(activity);
        // Chain: privacy acceptance, then channel init, then ad init; each stage runs only if the
        // one before reported success.
        onCreate(activity, new OrangeInitCallback() {
            @Override
            public void reuslt(boolean b, String msg) {
                if (b) {
                    OrangeChannel.initChannel(new OrangeInitCallback() {
                        @Override
                        public void reuslt(boolean b, String msg) {
                            if (b) {
                                // The ad init result is ignored here.
                                OrangeAdManager.initAdSDK(new OrangeInitCallback() {
                                    @Override
                                    public void reuslt(boolean b, String msg) {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the launch screen matching the current orientation; the callback fires only later,
     * from that activity.
     */
    public static void onCreate(Activity activity, OrangeInitCallback userpaCallback) {
        mUserpaCallback = userpaCallback;
        OrangeUmeng.preInit();
        if (OrangeTools.isLandscape()) {
            activity.startActivity(new Intent(activity, OrangeLaunchScreenLandscape.class));
        } else {
            activity.startActivity(new Intent(activity, OrangeLaunchScreenPortrait.class));
        }
    }

    public static void initChannel(final OrangeInitCallback cb) {
        // Runs before mChannelPath is read below.
        orange.setChannelInfo();
        try {
            // Same rule as the ad manager: a subclass of OrangeBaseChannel with a public no-arg
            // constructor. Any exception is reported to cb as a failure, and mBaseChannel may stay
            // null.
            mBaseChannel = (OrangeBaseChannel) OrangeChannel.class.getClassLoader().loadClass(orange.mChannelPath).newInstance();
            mBaseChannel.initChannelSDK(OrangeTools.mActivity, new OrangeInitCallback() {
                @Override
                public void reuslt(boolean b, String msg) {
                    // Permissions are asked only after the channel backend reports success, and
                    // before the caller's callback.
                    if (b) requestPermissions();
                    cb.reuslt(b, msg);
                }
            });
        } catch (Exception e) {
            cb.reuslt(false, e.toString());
        }

        // These run after the try whether or not loading succeeded, and need not wait for
        // initChannelSDK's callback.
        OrangeUmeng.init();
        showFloatBall();
    }

    /**
     * Sizes are given in dp and converted for the activity's screen: a 45 dp ball on the right
     * edge, a 180 dp menu and 40 dp items.
     */
    private static void showFloatBall() {
        int ballSize = DensityUtil.dip2px(OrangeTools.mActivity, 45);
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, BackGroudSeletor.getdrawble("ic_floatball", OrangeTools.mActivity), FloatBallCfg.Gravity.RIGHT_CENTER);

        int menuSize = DensityUtil.dip2px(OrangeTools.mActivity, 180);
        int menuItemSize = DensityUtil.dip2px(OrangeTools.mActivity, 40);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuSize, menuItemSize);

        mFloatballManager = new FloatBallManager(OrangeTools.mActivity, ballCfg, menuCfg);

        MenuItem agreementItem = new MenuItem(BackGroudSeletor.getdrawble("ic_yhxy", OrangeTools.mActivity)) {
            @Override
            public void action() {
                // Each menu action closes the menu before doing its work.
                mFloatballManager.closeMenu();
                OrangeTools.openWebWithUrl("https://studio.example/agreement.html");
            }
        };
        MenuItem privacyItem = new MenuItem(BackGroudSeletor.getdrawble("ic_yszc", OrangeTools.mActivity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                OrangeTools.openWebWithUrl("https://studio.example/privacy.html");
            }
        };
        MenuItem moreGamesItem = new MenuItem(BackGroudSeletor.getdrawble("ic_moregame", OrangeTools.mActivity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                moreAction();
            }
        };
        MenuItem customItem = new MenuItem(BackGroudSeletor.getdrawble("ic_custom", OrangeTools.mActivity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                OrangeTools.mActivity.startActivity(new Intent(OrangeTools.mActivity, OrangeCustom.class));
            }
        };

        // Menu order is agreement, privacy, custom, more games, which differs from the order the
        // items are built.
        mFloatballManager.addMenuItem(agreementItem).addMenuItem(privacyItem).addMenuItem(customItem).addMenuItem(moreGamesItem).buildMenu();

        mFloatballManager.show();
    }

    /**
     * Asks at most once per 86400 seconds, one day. Example: last request stored at 1,000,000 s;
     * at 1,050,000 the gap is 50,000, so nothing happens; at 1,090,000 the gap is 90,000, so it
     * asks and stores 1,090,000. The default of 0 makes the first call always ask.
     */
    public static void requestPermissions() {
        long timestampInSeconds = System.currentTimeMillis() / 1000;
        SharedPreferences sfx = OrangeTools.mActivity.getSharedPreferences("share", Context.MODE_PRIVATE);
        long lrp = sfx.getLong("OrangeLastrequestPermissions", 0); //上次请求权限时间
        if (timestampInSeconds - lrp > 86400) {
            // Needs mBaseChannel to be loaded; the call from initChannel comes only after it is
            // assigned and its init succeeds.
            mBaseChannel.requestPermissions(OrangeTools.mActivity);
            SharedPreferences.Editor editor = sfx.edit();
            // The time is saved only when a request was actually made.
            editor.putLong("OrangeLastrequestPermissions", timestampInSeconds);
            editor.apply();
        }
    }

    /**
     * Lifecycle calls are dropped while no channel backend is loaded.
     */
    public static void onResume() {
        if (mBaseChannel != null) mBaseChannel.onResume(OrangeTools.mActivity);
    }

    public static void onPause() {
        if (mBaseChannel != null) mBaseChannel.onPause(OrangeTools.mActivity);
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {

    }

    public static void exitGame(final int level) {
        if (mBaseChannel != null) mBaseChannel.exitGame(OrangeTools.mActivity);
    }

    public static void moreAction() {
        if (mBaseChannel != null) mBaseChannel.moreAction();
    }

    public static void onDestroy() {
        if (mBaseChannel != null) mBaseChannel.onDestroy(OrangeTools.mActivity);
    }

}
