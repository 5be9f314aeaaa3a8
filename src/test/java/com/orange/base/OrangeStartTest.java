package com.orange.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.sdktest.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class OrangeStartTest extends OrangeTestBase {

    @Test
    public void startUpChainRunsEachStepAfterTheUserAgrees() throws Exception {
        MainActivity activity = startAndAgree();
        assertEquals(Orange.OrangePlatform.ORANGE_XIAOMI, Orange.getInstance().mPlatform);
        // UMConfigure's log shows that preInit ran with a null key and channel, before
        // setChannelInfo filled them, and that init ran with both set; deviceType 1 is
        // DEVICE_TYPE_PHONE.
        List<String> umeng = ShadowLog.getLogsForTag("UMConfigure").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("preInit appkey = null channel = null",
                "init appkey = 5ff48a92fc8bad960712d94a channel = XIAOMI deviceType = 1"), umeng);
        // The login and ad-init success lines each appear once, so neither step ran twice.
        assertEquals(1, logCount("WANG", "小米登录成功"));
        assertEquals(3201, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(1, logCount("WANG", "小米广告初始化成功"));
        // This channel's ad manager reports both kinds ready, unlike the base manager, whose
        // checks are always false.
        assertTrue(OrangeAdManager.isRewardVideoReady());
        assertTrue(OrangeAdManager.isInterstitialReady());
    }

    @Test
    public void portraitLaunchScreenShowsBadgeCopyrightAndAgreement() throws Exception {
        Intent launch = startApp();
        assertEquals(OrangeLaunchScreenPortrait.class.getName(), launch.getComponent().getClassName());
        Activity screen = launchScreen(launch);
        ImageView badge = screen.findViewById(R.id.snts_imgid);
        assertEquals(R.drawable.snts_12, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals("软件名称:《SDK测试》 著作权人:橙子游戏工作室  软作权登记号:2024SR0123456",
                ((TextView) screen.findViewById(R.id.thirdLine)).getText().toString());
        // Visible because OrangeIsFirstRun has not been saved false yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.protocol_agree).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGameGetsTheLandscapeLaunchScreen() throws Exception {
        // The land qualifier makes the configuration landscape, so the landscape screen is
        // launched instead.
        assertEquals(OrangeLaunchScreenLandscape.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void ageBadgeIsSixteenTwelveOrElseEight() throws Exception {
        // SNTS_AGE 16 and 12 pick their own badges; any other value, 18 here, gets the 8 badge. A
        // fresh screen is built for each case because the badge is chosen when the screen is
        // created.
        int[][] cases = {{16, R.drawable.snts_16}, {12, R.drawable.snts_12}, {18, R.drawable.snts_8}};
        Intent launch = startApp();
        for (int[] c : cases) {
            setMetaData("SNTS_AGE", c[0]);
            ImageView badge = launchScreen(launch).findViewById(R.id.snts_imgid);
            assertEquals(c[1], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void returningUserGoesOnAfterTwoSecondsWithoutTheAgreement() throws Exception {
        // Saving false first marks a returning user, so no agreement view is inflated.
        prefs("share").edit().putBoolean("OrangeIsFirstRun", false).commit();
        Activity screen = launchScreen(startApp());
        assertNull(screen.findViewById(R.id.protocol_agree));
        // One second in, the chain has not started; at two seconds the platform is set and the
        // screen is finishing.
        idle(1);
        assertNull(Orange.getInstance().mPlatform);
        idle(1);
        assertEquals(Orange.OrangePlatform.ORANGE_XIAOMI, Orange.getInstance().mPlatform);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreeSavesTheChoiceHidesTheDialogAndGoesOnAfterTwoSeconds() throws Exception {
        Activity screen = launchScreen(startApp());
        View agree = screen.findViewById(R.id.protocol_agree);
        // Agreeing saves the choice and hides the dialog at once, but the chain still waits the
        // full two seconds.
        agree.performClick();
        assertFalse(prefs("share").getBoolean("OrangeIsFirstRun", true));
        assertFalse(agree.isShown());
        idle(1);
        assertFalse(screen.isFinishing());
        idle(1);
        assertTrue(screen.isFinishing());
        assertEquals(Orange.OrangePlatform.ORANGE_XIAOMI, Orange.getInstance().mPlatform);
    }

    @Test
    public void declineReportsFalseAndEndsTheProcess() throws Exception {
        Activity screen = launchScreen(startApp());
        screen.findViewById(R.id.protocol_user_disagree).performClick();
        // The process is killed, the platform is never set, and the first-run flag stays true, so
        // the agreement shows again at the next launch.
        idle(3);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(Orange.getInstance().mPlatform);
        assertTrue(prefs("share").getBoolean("OrangeIsFirstRun", true));
    }

    @Test
    public void agreementTitlesOpenTheAgreementAndPrivacyPages() throws Exception {
        Activity screen = launchScreen(startApp());
        TextView text = screen.findViewById(R.id.protocol_context);
        Spanned spanned = (Spanned) text.getText();
        // The two clickable spans cover the bracketed titles in order; clicking each starts an
        // ACTION_VIEW intent for its own page.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[][] expected = {{"《用户协议》", "https://studio.example/agreement.html"}, {"《隐私政策》", "https://studio.example/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(spans[i]), spanned.getSpanEnd(spans[i])).toString());
            spans[i].onClick(text);
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(expected[i][1], page.getDataString());
        }
    }

    @Test
    public void floatBallMenuHoldsFourItemsInOrderEachClosingTheMenu() throws Exception {
        MainActivity activity = startAndAgree();
        LinearLayout floatView = null;
        // The float view is the content child whose FrameLayout gravity is RIGHT |
        // CENTER_VERTICAL; its first child is the menu and its second the ball.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == (Gravity.RIGHT | Gravity.CENTER_VERTICAL)) {
                floatView = (LinearLayout) child;
            }
        }
        ViewGroup menu = (ViewGroup) floatView.getChildAt(0);
        View ball = floatView.getChildAt(1);
        // The menu is hidden at first; each round opens it with the ball, clicks one item and
        // expects it hidden again.
        assertEquals(View.GONE, menu.getVisibility());
        int[] icons = {R.drawable.ic_yhxy, R.drawable.ic_yszc, R.drawable.ic_custom, R.drawable.ic_moregame};
        String[] opened = {"https://studio.example/agreement.html", "https://studio.example/privacy.html", OrangeCustom.class.getName()};
        for (int i = 0; i < 4; i++) {
            ball.performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            ImageView item = (ImageView) menu.getChildAt(i);
            assertEquals(icons[i], shadowOf(item.getDrawable()).getCreatedFromResId());
            item.performClick();
            assertEquals(View.GONE, menu.getVisibility());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Items 0 and 1 open the agreement and privacy pages, and item 2 starts OrangeCustom,
            // which is then created and closed; item 3 starts nothing and only shows the toast
            // checked after the loop.
            if (i < 3) {
                assertEquals(opened[i], i < 2 ? started.getDataString() : started.getComponent().getClassName());
            }
            if (i == 2) {
                Activity custom = launchScreen(started);
                custom.findViewById(R.id.custom_close).performClick();
                assertTrue(custom.isFinishing());
            }
        }
        idle(0);
        assertEquals("努力开发中，敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionRequestGoesOutOnceADay() throws Exception {
        MainActivity activity = startAndAgree();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE), List.of(first.requestedPermissions));
        SharedPreferences share = prefs("share");
        long saved = share.getLong("OrangeLastrequestPermissions", 0);
        // The saved time is in seconds, so it is compared with the current seconds within 5 s.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - saved) < 5);
        OrangeChannel.requestPermissions();
        // A second call on the same day sends nothing, leaving the last request the same object.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        // Moving the saved time back 86401 s, one second more than an 86400 s day, lets the next
        // call request again.
        share.edit().putLong("OrangeLastrequestPermissions", saved - 86401).commit();
        OrangeChannel.requestPermissions();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backKeyAndMoreGamesGoToTheChannelOnceItIsLoaded() throws Exception {
        Activity screen = launchScreen(startApp());
        // Before agreeing, no channel is loaded, so the back key and moreAction have no effect: no
        // kill and no toast.
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        OrangeChannel.moreAction();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.protocol_agree).performClick();
        idle(2);
        main.pause().resume();
        // With the channel loaded two seconds after agreeing, the back key now ends the process.
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unknownChannelStartsOnTheBaseChannelWithNoAds() throws Exception {
        Activity screen = launchScreen(startApp());
        // Cleared after startApp but before agreeing, so setChannelInfo finds no channel name and
        // picks the base channel.
        Orange.getInstance().mGameChannel = null;
        screen.findViewById(R.id.protocol_agree).performClick();
        idle(2);
        assertEquals(Orange.OrangePlatform.ORANGE_BASE, Orange.getInstance().mPlatform);
        assertEquals("com.orange.base.ad.OrangeAdManager", Orange.getInstance().mAdPath);
        assertEquals(3201, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        assertFalse(OrangeAdManager.isRewardVideoReady());
        assertFalse(OrangeAdManager.isInterstitialReady());
        OrangeChannel.moreAction();
        idle(0);
        assertEquals("努力开发中，敬请期待!", ShadowToast.getTextOfLatestToast());
        // The call reaches the base channel, whose exitGame kills the process.
        OrangeChannel.exitGame(KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
