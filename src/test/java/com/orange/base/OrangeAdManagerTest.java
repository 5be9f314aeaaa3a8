/*
 * Robolectric tests of the static OrangeAdManager facade: before initAdSDK every call stays
 * silent. After it, the facade loads the class named by mAdPath, answers an unready reward video
 * with a toast, runs openInterstitial on the main thread and drives onTimerFired from a timer.
 * noCallback fails the test if any callback is invoked.
 */
package com.orange.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeAdManagerTest extends OrangeTestBase {

    /** The ad manager named by mAdPath in these tests: it records the calls that reach it. */
    public static class RecordingAdManager extends com.orange.base.ad.OrangeAdManager {
        /**
         * Written on the timer thread and read on the test thread, hence copy-on-write lists;
         * static because the facade creates the instance itself.
         */
        static final List<Integer> ticks = new CopyOnWriteArrayList<>();
        static final List<Long> tickTimes = new CopyOnWriteArrayList<>();
        static Thread interstitialThread;

        @Override
        public void openInterstitial(OrangeAdCallback callback) {
            interstitialThread = Thread.currentThread();
        }

        @Override
        public void onTimerFired(Integer tick) {
            ticks.add(tick);
            tickTimes.add(System.currentTimeMillis());
        }
    }

    /**
     * Throws from every callback: in the second test this shows the facade never reached the
     * inherited openRewadVideo, whose onClose(false) would have thrown.
     */
    private final OrangeAdCallback noCallback = new OrangeAdCallback() {
        @Override
        public void onEvent(OrangeADEvet e) {
            throw new AssertionError(e);
        }

        @Override
        public void onError(String errorMsg) {
            throw new AssertionError(errorMsg);
        }

        @Override
        public void onClose(boolean isVideoReward) {
            throw new AssertionError(isVideoReward);
        }
    };

    @Test
    public void everyCallIsANoOpBeforeInit() throws Exception {
        startApp();
        assertFalse(OrangeAdManager.isRewardVideoReady());
        assertFalse(OrangeAdManager.isInterstitialReady());
        assertFalse(OrangeAdManager.isIconAdReady());
        OrangeAdManager.openRewadVideo(noCallback);
        OrangeAdManager.openInterstitial(noCallback);
        OrangeAdManager.openBanner();
        OrangeAdManager.closeBanner();
        OrangeAdManager.loadInterstitial();
        OrangeAdManager.loadRewardVideo();
        idle(0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsTheNamedManagerAndTicksEverySecondFromTenSeconds() throws Exception {
        startApp();
        Orange.getInstance().mAdPath = RecordingAdManager.class.getName();
        boolean[] result = new boolean[1];
        long initTime = System.currentTimeMillis();
        OrangeAdManager.initAdSDK((b, msg) -> result[0] = b);
        assertTrue(result[0]);
        assertSame(RecordingAdManager.class, field(OrangeAdManager.class, "mBaseAdManager").get(null).getClass());

        OrangeAdManager.openRewadVideo(noCallback);
        idle(0);
        assertEquals("广告加载中,稍后再试.", ShadowToast.getTextOfLatestToast());

        // Called from a worker thread: after join nothing has run yet, because the call is posted
        // to the main looper, which only idle(0) drains.
        Thread caller = new Thread(() -> OrangeAdManager.openInterstitial(noCallback));
        caller.start();
        caller.join();
        assertNull(RecordingAdManager.interstitialThread);
        idle(0);
        assertSame(Looper.getMainLooper().getThread(), RecordingAdManager.interstitialThread);

        // java.util.Timer keeps real time, not the looper clock, so the test sleeps: up to 130
        // polls of 100 ms, 13 s in all, waiting for two ticks.
        for (int i = 0; i < 130 && RecordingAdManager.ticks.size() < 2; i++) Thread.sleep(100);
        assertEquals(List.of(1, 2), RecordingAdManager.ticks.subList(0, 2));
        long first = RecordingAdManager.tickTimes.get(0) - initTime;
        // Accepted windows: the first tick comes 9.9 to 11.5 s after init, the next 0.8 to 1.5 s
        // later, and ticks count from 1.
        assertTrue("first tick after " + first + " ms", first >= 9900 && first < 11500);
        long gap = RecordingAdManager.tickTimes.get(1) - RecordingAdManager.tickTimes.get(0);
        assertTrue("ticks " + gap + " ms apart", gap > 800 && gap < 1500);
    }
}
