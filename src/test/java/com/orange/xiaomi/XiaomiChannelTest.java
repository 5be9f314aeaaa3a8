/*
 * Runs the Xiaomi channel against the ad and game-center stubs. Each test starts the app and
 * agrees, then opens ads through the base OrangeAdManager's static calls or through slot objects
 * read out of this package's OrangeAdManager by reflection. It checks the events a Recorder
 * collects, the views put in the activity's containers, and how often the log holds each
 * load-success line, which counts loads and reloads. The stubs answer on the main looper, so every
 * open, load or tick is followed by idle(0) before anything is asserted.
 */
package com.orange.xiaomi;

import static com.orange.base.OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW;
import static com.orange.base.OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW_COMPLETE;
import static com.orange.base.OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_CLOSED;
import static com.orange.base.OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE;
import static com.orange.base.OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_START_PLAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.base.Orange;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeTestBase;
import com.orange.sdktest.MainActivity;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class XiaomiChannelTest extends OrangeTestBase {

    /** Records what an opened ad reports, in order. */
    static class Recorder implements OrangeAdCallback {
        /**
         * Events are kept as they are, while errors and closes become strings such as "error
         * render failed" or "close true", so a whole sequence compares with one List.of.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void onEvent(OrangeADEvet e) {
            events.add(e);
        }

        @Override
        public void onError(String errorMsg) {
            events.add("error " + errorMsg);
        }

        @Override
        public void onClose(boolean isVideoReward) {
            events.add("close " + isVideoReward);
        }
    }

    /**
     * Reads the static mBaseAdManager of the base class by reflection and casts it to this
     * package's manager; the cast throws if the field holds any other kind.
     */
    private static OrangeAdManager manager() throws Exception {
        return (OrangeAdManager) field(com.orange.base.OrangeAdManager.class, "mBaseAdManager").get(null);
    }

    /**
     * True opens a reward video and false an interstitial, each through the base's static call and
     * with a fresh Recorder.
     */
    private static List<Object> open(boolean reward) {
        if (reward) return open(com.orange.base.OrangeAdManager::openRewadVideo);
        return open(com.orange.base.OrangeAdManager::openInterstitial);
    }

    /**
     * The returned list is the recorder's own, so events that arrive after the idle would still be
     * appended to it.
     */
    private static List<Object> open(Consumer<OrangeAdCallback> opener) {
        Recorder recorder = new Recorder();
        opener.accept(recorder);
        idle(0);
        return recorder.events;
    }

    private static Object slot(String name) throws Exception {
        return field(OrangeAdManager.class, name).get(manager());
    }

    /** The show fails: the caller hears it, the slot is no longer ready, and the 20th tick loads it again. */
    private static void failedShowIsReportedAndLoadedAgain(Runnable failNextShow, Consumer<OrangeAdCallback> opener, BooleanSupplier ready, Object failure) throws Exception {
        failNextShow.run();
        // The failure must be the only event: no show or close may be reported around it.
        assertEquals(List.of(failure), open(opener));
        assertFalse(ready.getAsBoolean());
        manager().onTimerFired(20);
        idle(0);
        assertTrue(ready.getAsBoolean());
    }

    @Test
    public void failedLoginStopsTheStartAndEachCodeIsReported() throws Exception {
        // With -12 set before the start, neither the permission request nor the ad SDK init may
        // happen; the zero count of the init line shows the latter.
        MiCommplatform.setNextLoginCode(-12);
        MainActivity activity = startAndAgree();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, logCount("MiMoNewSdk", "init"));
        int[] codes = {0, -12, -102, -7, -18006};
        // Paired by index: 0 reports true, -12, -102 and -7 report false, and -18006 reports
        // nothing, so result stays null after the idle.
        Boolean[] reported = {true, false, false, false, null};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setNextLoginCode(codes[i]);
            Boolean[] result = {null};
            new OrangeChannel().initChannelSDK(activity, (b, msg) -> result[0] = b);
            // Nothing may be reported before the idle, so the login answer must arrive through the
            // main looper and not inside initChannelSDK.
            assertNull(result[0]);
            idle(0);
            assertEquals("code " + codes[i], reported[i], result[0]);
        }
    }

    @Test
    public void adInitLoadsEveryAdAndAPortraitGameGetsNoSplash() throws Exception {
        MainActivity activity = startAndAgree();
        for (String loaded : new String[]{"banner广告加载成功", "激励视频1加载成功", "激励视频2加载成功", "半屏插屏加载成功", "全屏插屏加载成功", "native广告加载成功"}) {
            assertEquals(loaded, 1, logCount("WANG", loaded));
        }
        // In portrait the next started intent must carry no component, so no OrangeSplashAd is
        // launched as it is in landscape.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        Orange.getInstance().xiaomi_appid = "";
        Boolean[] result = {null};
        new OrangeAdManager().initAdSDK(activity, (b, msg) -> result[0] = b);
        idle(0);
        assertEquals(false, result[0]);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashShowsInItsContainerAndFinishesWhenDismissedOrSkipped() throws Exception {
        MainActivity activity = startAndAgree();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrangeSplashAd.class.getName(), intent.getComponent().getClassName());
        OrangeSplashAd splash = Robolectric.buildActivity(OrangeSplashAd.class, intent).setup().get();
        idle(0);
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // The two waits bracket the moment the splash dismisses itself: not yet after the first,
        // but after the second.
        idle(2);
        assertFalse(splash.isFinishing());
        idle(1);
        assertTrue(splash.isFinishing());

        // A second splash from the same intent checks the tap path, where a click on the ad view
        // must finish the activity with no idling.
        splash = Robolectric.buildActivity(OrangeSplashAd.class, intent).setup().get();
        idle(0);
        ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());

        // A two-character splash id must start nothing, while three characters start
        // OrangeSplashAd, so the length cut lies between two and three.
        Orange.getInstance().xiaomi_splashId = "ab";
        manager().openSplash();
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        Orange.getInstance().xiaomi_splashId = "abc";
        manager().openSplash();
        assertEquals(OrangeSplashAd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsAtTheBottomAndCloseHidesItAndLoadsAgain() throws Exception {
        MainActivity activity = startAndAgree();
        FrameLayout container = activity.findViewById(R.id.banner_container);
        assertFalse(container.isShown());
        assertTrue(((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        com.orange.base.OrangeAdManager.openBanner();
        idle(0);
        assertTrue(container.isShown());
        assertEquals(1, container.getChildCount());
        // Closing must hide and empty the container and load a new banner, so the success count
        // reaches 2.
        com.orange.base.OrangeAdManager.closeBanner();
        idle(0);
        assertFalse(container.isShown());
        assertEquals(0, container.getChildCount());
        assertEquals(2, logCount("WANG", "banner广告加载成功"));
        com.orange.base.OrangeAdManager.openBanner();
        idle(0);
        // The stub answers a tap with onAdDismissed, and that path must load again too, taking the
        // count to 3.
        container.getChildAt(0).performClick();
        idle(0);
        assertEquals(3, logCount("WANG", "banner广告加载成功"));
    }

    @Test
    public void idsShorterThanFiveAreNeverLoaded() throws Exception {
        for (String id : new String[]{"MIBANNERID", "MINATIVEID", "MIIMAGEINTERS", "MIVIDEOINTERS", "MIREWARDID1", "MIREWARDID2"}) {
            // Every id gets four characters, one short of the five the ads need.
            setMetaData(id, "abcd");
        }
        startAndAgree();
        // The banner logs its wrong-id line once and never succeeds, and the other slots leave
        // both ready checks false.
        assertEquals(1, logCount("WANG", "错误的BannerId"));
        assertEquals(0, logCount("WANG", "banner广告加载成功"));
        assertFalse(com.orange.base.OrangeAdManager.isInterstitialReady());
        assertFalse(com.orange.base.OrangeAdManager.isRewardVideoReady());
        Recorder recorder = new Recorder();
        // With no reward slot ready, opening must close without reward at once, before any idle.
        new OrangeAdManager().openRewadVideo(recorder);
        assertEquals(List.of("close false"), recorder.events);
    }

    @Test
    public void interstitialShowsTheReadyVideoOneFirstAndReloadsItAfterClosing() throws Exception {
        startAndAgree();
        assertEquals(List.of(ORANGE_AD_EVET_INIERS_SHOW, ORANGE_AD_EVET_INIERS_SHOW_COMPLETE, "close false"), open(false));
        // One open takes 半屏插屏 to two successes, so the slot that showed reloaded after closing,
        // while the other two interstitial kinds keep their single start load.
        assertEquals(2, logCount("WANG", "半屏插屏加载成功"));
        assertEquals(1, logCount("WANG", "全屏插屏加载成功"));
        assertEquals(1, logCount("WANG", "native广告加载成功"));
        assertTrue(com.orange.base.OrangeAdManager.isInterstitialReady());
    }

    @Test
    public void withoutTheVideoOneTheImageOrNativeOneOpensAtRandom() throws Exception {
        // Only the video interstitial's id is cut to four characters, leaving the image and native
        // slots to be chosen.
        setMetaData("MIVIDEOINTERS", "abcd");
        MainActivity activity = startAndAgree();
        FrameLayout nativeContainer = activity.findViewById(R.id.ad_container);
        View nativeOverlay = (View) nativeContainer.getParent();
        int images = 0;
        int natives = 0;
        for (int i = 0; i < 20; i++) {
            List<Object> events = open(false);
            // A native open adds one view to ad_container, shows its overlay and reports only the
            // show; an image open reports show, complete and close without reward.
            if (nativeContainer.getChildCount() == 1) {
                natives++;
                assertEquals(View.VISIBLE, nativeOverlay.getVisibility());
                assertEquals(List.of(ORANGE_AD_EVET_INIERS_SHOW), events);
                nativeContainer.getChildAt(0).performClick();
                idle(0);
                assertEquals(View.INVISIBLE, nativeOverlay.getVisibility());
            } else {
                images++;
                assertEquals(List.of(ORANGE_AD_EVET_INIERS_SHOW, ORANGE_AD_EVET_INIERS_SHOW_COMPLETE, "close false"), events);
            }
            assertTrue(com.orange.base.OrangeAdManager.isInterstitialReady());
        }
        assertTrue(images + " images, " + natives + " natives", images > 0 && natives > 0);
        // Each open reloads the kind it used, so each count is the start load plus the times that
        // kind came up; for example 12 images give 13 全屏插屏 lines.
        assertEquals(1 + images, logCount("WANG", "全屏插屏加载成功"));
        assertEquals(1 + natives, logCount("WANG", "native广告加载成功"));
    }

    @Test
    public void interstitialsThatFailToShowAreGivenUpAndAClosedOneIsNotShownAgain() throws Exception {
        MainActivity activity = startAndAgree();
        OrangeVideoInters video = (OrangeVideoInters) slot("mVideoInters");
        OrangeImageInters image = (OrangeImageInters) slot("mImageInters");
        OrangeNativeInters nativeInters = (OrangeNativeInters) slot("mNativeInters");
        View nativeOverlay = (View) activity.findViewById(R.id.ad_container).getParent();
        // Each failure is set in the stub first. Both full-screen slots fail to render, and the
        // native slot fails first to render and then to show. Each failure reaches the caller as
        // an error carrying its message.
        failedShowIsReportedAndLoadedAgain(MMFullScreenInterstitialAd::failNextShow, video::openAd, video::isAdReady, "error render failed");
        failedShowIsReportedAndLoadedAgain(MMFullScreenInterstitialAd::failNextShow, image::openAd, image::isAdReady, "error render failed");
        failedShowIsReportedAndLoadedAgain(MMTemplateAd::failNextRender, nativeInters::openAd, nativeInters::isAdReady, "error native广告渲染失败");
        assertEquals(View.INVISIBLE, nativeOverlay.getVisibility());
        failedShowIsReportedAndLoadedAgain(MMTemplateAd::failNextShow, nativeInters::openAd, nativeInters::isAdReady, "error show failed");
        assertEquals(View.INVISIBLE, nativeOverlay.getVisibility());

        // With both ids now too short to load, the slot used by a full show gets no new ad, so the
        // next open must report 打开视频失败 instead of showing again.
        Orange.getInstance().xiaomi_videoIntersId = Orange.getInstance().xiaomi_imageIntersId = "abcd";
        for (Consumer<OrangeAdCallback> opener : List.<Consumer<OrangeAdCallback>>of(video::openAd, image::openAd)) {
            assertEquals(List.of(ORANGE_AD_EVET_INIERS_SHOW, ORANGE_AD_EVET_INIERS_SHOW_COMPLETE, "close false"), open(opener));
            assertEquals(List.of("error 打开视频失败"), open(opener));
        }
    }

    @Test
    public void rewardVideoThatFailsToShowClosesWithoutRewardAndAClosedOneIsNotShownAgain() throws Exception {
        startAndAgree();
        OrangeRewardVideo first = (OrangeRewardVideo) slot("mRewardVideo1");
        OrangeRewardVideo2 second = (OrangeRewardVideo2) slot("mRewardVideo2");
        // A reward slot's failed show reaches the caller only as a close without reward, never as
        // an error.
        failedShowIsReportedAndLoadedAgain(MMRewardVideoAd::failNextShow, first::openAd, first::isAdReady, "close false");
        failedShowIsReportedAndLoadedAgain(MMRewardVideoAd::failNextShow, second::openAd, second::isAdReady, "close false");

        // Once the ids are too short to reload, a reward slot that has shown must close without
        // reward on the next open.
        Orange.getInstance().xiaomi_rewardVideoId1 = Orange.getInstance().xiaomi_rewardVideoId2 = "abcd";
        for (Consumer<OrangeAdCallback> opener : List.<Consumer<OrangeAdCallback>>of(first::openAd, second::openAd)) {
            assertEquals(List.of(ORANGE_AD_EVET_VIDEO_START_PLAY, ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE, "close true", ORANGE_AD_EVET_VIDEO_CLOSED), open(opener));
            assertEquals(List.of("close false"), open(opener));
        }
    }

    @Test
    public void rewardVideoReportsTheRewardFromEitherSlotAndReloadsIt() throws Exception {
        startAndAgree();
        for (int i = 0; i < 20; i++) {
            assertEquals(List.of(ORANGE_AD_EVET_VIDEO_START_PLAY, ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE, "close true", ORANGE_AD_EVET_VIDEO_CLOSED), open(true));
        }
        long first = logCount("WANG", "激励视频1加载成功");
        long second = logCount("WANG", "激励视频2加载成功");
        // 22 is the two start loads plus one reload for each of the 20 opens, and a count above 1
        // means that slot served at least one open.
        assertEquals(22, first + second);
        assertTrue(first > 1 && second > 1);
        MMRewardVideoAd.skipNextVideo();
        // A skipped video still reports start and closed, with a close without reward between
        // them, and a reward video must stay ready afterwards.
        assertEquals(List.of(ORANGE_AD_EVET_VIDEO_START_PLAY, "close false", ORANGE_AD_EVET_VIDEO_CLOSED), open(true));
        assertTrue(com.orange.base.OrangeAdManager.isRewardVideoReady());
    }

    @Test
    public void everyTwentiethTickLoadsAgainEachAdThatIsNotReady() throws Exception {
        // The saved xiaomi data has an empty ad list, so the start leaves the slots without ids:
        // the banner fails once and no reward video is ready.
        prefs("local_data").edit().putString("xiaomi", "{\"isAudit\":false,\"ad\":[]}").commit();
        startAndAgree();
        assertEquals(1, logCount("WANG", "banner广告加载失败"));
        assertFalse(com.orange.base.OrangeAdManager.isRewardVideoReady());
        Orange orange = Orange.getInstance();
        orange.xiaomi_bannerId = orange.xiaomi_nativeId = orange.xiaomi_imageIntersId = "slot-id-12345";
        orange.xiaomi_videoIntersId = orange.xiaomi_rewardVideoId1 = orange.xiaomi_rewardVideoId2 = "slot-id-12345";
        // Tick 19 must not reload anything and tick 20 must; the tick number is passed in, so no
        // time passes.
        manager().onTimerFired(19);
        idle(0);
        assertFalse(com.orange.base.OrangeAdManager.isRewardVideoReady());
        manager().onTimerFired(20);
        idle(0);
        assertTrue(com.orange.base.OrangeAdManager.isRewardVideoReady());
        for (String loaded : new String[]{"banner广告加载成功", "激励视频1加载成功", "激励视频2加载成功", "半屏插屏加载成功", "全屏插屏加载成功", "native广告加载成功"}) {
            assertTrue(loaded, logCount("WANG", loaded) >= 1);
        }
    }
}
