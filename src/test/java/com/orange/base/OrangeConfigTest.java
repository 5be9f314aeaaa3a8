/*
 * Tests of the remote ad config. At start-up the SDK fetches a JSON config from the
 * ORANGE_CONFIG_HOST meta-data and caches a 200 body in the local_data preferences under the
 * channel name. setChannelInfo later takes ad ids from that cache, or from manifest meta-data when
 * nothing is cached. A local HttpServer plays the config host, and tests also write the cache
 * directly.
 */
package com.orange.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OrangeConfigTest extends OrangeTestBase {

    private static final String CONFIG = "{\"isAudit\":false,\"ad\":["
            + "{\"adType\":\"banner\",\"isUsed\":true,\"value\":\"server-banner\"},"
            + "{\"adType\":\"splash\",\"isUsed\":false,\"value\":\"unused-splash\"},"
            + "{\"adType\":\"reward\",\"isUsed\":true,\"value\":\"reward-a\"},"
            + "{\"adType\":\"reward\",\"isUsed\":true,\"value\":\"reward-b\"},"
            + "{\"adType\":\"reward\",\"isUsed\":true,\"value\":\"reward-c\"}]}";

    private HttpServer server;
    /**
     * Released once the first response is written, so a test can wait for the request instead of
     * guessing a delay.
     */
    private final CountDownLatch served = new CountDownLatch(1);
    private String requestPath;

    /** A config server on this machine answering every request with this code and body. */
    private void serve(int code, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the host meta-data.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            served.countDown();
        });
        server.start();
        setMetaData("ORANGE_CONFIG_HOST", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private static void cache(String channel, String data) {
        // commit writes synchronously, so the entry is there before the next line reads it.
        prefs("local_data").edit().putString(channel, data).commit();
    }

    @Test
    public void okConfigIsCachedAndItsIdsUsedByTheNextSetup() throws Exception {
        serve(200, CONFIG);
        launchScreen(startApp());
        // await gives up after 5 s; the cache is written after the response and off the test
        // thread, so the loop polls up to 50 × 100 ms for it.
        served.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && prefs("local_data").getString("xiaomi", null) == null; i++) Thread.sleep(100);
        assertEquals("/AndroidCH/gameList/sdktest/xiaomi/1/adConfig.json", requestPath);
        assertEquals(CONFIG, prefs("local_data").getString("xiaomi", null));
        Orange orange = Orange.getInstance();
        orange.setChannelInfo();
        // From CONFIG: the used banner fills bannerId, the splash with isUsed false leaves
        // splashId null, reward-a fills id 1, and reward-b then reward-c overwrite id 2.
        assertEquals("server-banner", orange.xiaomi_bannerId);
        assertNull(orange.xiaomi_splashId);
        assertEquals("reward-a", orange.xiaomi_rewardVideoId1);
        assertEquals("reward-c", orange.xiaomi_rewardVideoId2);
    }

    @Test
    public void otherCodeLeavesTheCacheAlone() throws Exception {
        serve(404, "missing");
        cache("xiaomi", CONFIG);
        startApp();
        served.await(5, TimeUnit.SECONDS);
        // A 404 writes nothing to await, so the pause gives the response handling time to finish
        // before the cache is read.
        Thread.sleep(300);
        assertEquals(CONFIG, prefs("local_data").getString("xiaomi", null));
    }

    @Test
    public void noCacheTakesTheManifestIdsDroppingThePrefix() throws Exception {
        startApp();
        Orange orange = Orange.getInstance();
        orange.setChannelInfo();
        assertEquals("2882303761520061234", orange.xiaomi_appid);
        assertEquals("5432006161234", orange.xiaomi_appkey);
        assertEquals("b2a6d1f3c8e05f6a9b4c7d8e9f0a1b22", orange.xiaomi_bannerId);
        assertEquals("a7f1c6e8b3d50e1f4a9b2c3d4e5f6a77", orange.xiaomi_rewardVideoId2);
    }

    @Test
    public void auditBlanksEveryIdButTheRewards() throws Exception {
        startApp();
        // With isAudit true every non-reward id becomes an empty string, while both reward ids
        // keep their values.
        cache("xiaomi", CONFIG.replace("\"isAudit\":false", "\"isAudit\":true"));
        Orange orange = Orange.getInstance();
        orange.setChannelInfo();
        assertEquals("", orange.xiaomi_bannerId);
        assertEquals("", orange.xiaomi_splashId);
        assertEquals("", orange.xiaomi_videoIntersId);
        assertEquals("reward-a", orange.xiaomi_rewardVideoId1);
        assertEquals("reward-c", orange.xiaomi_rewardVideoId2);
    }

    @Test
    public void anyCachedValueEvenEmptyKeepsTheManifestIdsOut() throws Exception {
        startApp();
        // Even an empty cached entry counts: the app id still comes from the manifest, but the ad
        // ids stay null.
        cache("xiaomi", "");
        Orange orange = Orange.getInstance();
        orange.setChannelInfo();
        assertEquals("2882303761520061234", orange.xiaomi_appid);
        assertNull(orange.xiaomi_bannerId);
        assertNull(orange.xiaomi_rewardVideoId1);
    }

    @Test
    public void eachChannelNameSetsItsPlatformPathsAndUmengName() throws Exception {
        startApp();
        // setChannelInfo drops each manifest string's prefix through its first underscore:
        // "key_233appkey" becomes "233appkey", and "gromore_CSJ_SPLASHID" becomes "CSJ_SPLASHID".
        setMetaData("M233_APPKEY", "key_233appkey");
        for (String name : new String[]{"CSJ_SPLASHID", "GRO_MORE_APPID", "GRO_MORE_SPLASHID", "GRO_MORE_BANNERID",
                "GRO_MORE_IMAGE_INTERSID", "GRO_MORE_VIDEO_INTERSID", "GRO_MORE_REWARDID1", "GRO_MORE_REWARDID2"}) {
            setMetaData(name, "gromore_" + name);
        }
        // An int meta-data, read back as "30123"; oppo_banner_id is never set, so getInt's default
        // turns it into "0".
        setMetaData("OPPO_ADID", 30123);
        setMetaData("VIVO_BANNER_ID", "vivo-banner");
        // Columns: the mGameChannel value, the expected platform, the package segment of both
        // class paths, and the Umeng channel name; the unknown "nochannel" falls back to the base
        // channel.
        Object[][] cases = {
                {"oppo", Orange.OrangePlatform.ORANGE_OPPO, "oppo", "OPPO"},
                {"vivo", Orange.OrangePlatform.ORANGE_VIVO, "vivo", "VIVO"},
                {"mmy", Orange.OrangePlatform.ORANGE_MUMUYU, "gromore", "MUMUYU"},
                {"233", Orange.OrangePlatform.ORANGE_233, "game233", "233"},
                {"meizu", Orange.OrangePlatform.ORANGE_MEIZU, "meizu", "MEIZU"},
                {"jiuyou", Orange.OrangePlatform.ORANGE_JIUYOU, "aligame", "ALIGAME"},
                {"4399", Orange.OrangePlatform.ORANGE_4399, "game4399", "4399"},
                {"huawei", Orange.OrangePlatform.ORANGE_HUAWEI, "huawei", "HUAWEI"},
                {"nochannel", Orange.OrangePlatform.ORANGE_BASE, "base.ad", "BASE"},
        };
        Orange orange = Orange.getInstance();
        for (Object[] c : cases) {
            orange.mGameChannel = (String) c[0];
            orange.setChannelInfo();
            assertEquals(c[1], orange.mPlatform);
            assertEquals("com.orange." + c[2] + ".OrangeChannel", orange.mChannelPath);
            assertEquals("com.orange." + c[2] + ".OrangeAdManager", orange.mAdPath);
            assertEquals("5f3e9b2ca4ae0a7f2b4c8d1e", orange.uMengId);
            assertEquals(c[3], orange.uMengChannelName);
        }
        assertEquals("30123", orange.oppo_ad_id);
        assertEquals("0", orange.oppo_banner_id);
        assertEquals("vivo-banner", orange.vivo_banner_id);
        // Never set here, yet the test expects an empty string rather than null.
        assertEquals("", orange.vivo_app_id);
        assertEquals("GRO_MORE_APPID", orange.gromore_appid);
        assertEquals("CSJ_SPLASHID", orange.csj_splashid);
        assertEquals("233appkey", orange.m233_appkey);
    }
}
