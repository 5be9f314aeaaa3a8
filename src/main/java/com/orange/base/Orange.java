/*
 * Works out which app-store channel the build belongs to from the package name's suffix. It then
 * fetches that channel's ad configuration JSON on a background thread and caches the body in the
 * "local_data" SharedPreferences under the channel key. setChannelInfo picks a per-channel setter,
 * which records the platform enum, two class-path strings and the analytics key; for OPPO, vivo
 * and Xiaomi it also fills ad slot IDs from the cached JSON, or from manifest meta-data when
 * nothing is cached. All state sits in public fields of the one shared instance, so
 * requestSeverParams must run first for mGameChannel to be set. The fetch does not block, so the
 * cache that is read may come from this launch or an earlier one.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One setChannelInfo call fills only the chosen channel's fields; the fields of every other
 * channel keep whatever they held before, null on a fresh instance.
 */
public class Orange {

  /**
   * Held statically once getInstance has created it.
   */
  private static Orange mSingleton = null;

  public String mGameChannel; //游戏渠道
  public String mChannelPath; //当前渠道 OrangeChannel 类的路径
  public String mAdPath;      //当前渠道 OrangeAd 类的路径
  public OrangePlatform mPlatform;  //当前渠道
  public String uMengId;      //友盟统计 ID
  public String uMengChannelName;     //友盟统计的渠道名
  public String m233_appkey;  //233 SDK 初始化
  public String m233_bannerId;      //233 SDK 横幅广告 ID
  public String m233_interstitialId;      //233 SDK 插屏广告 ID
  public String m233_rewardVideoId;      //233 SDK 激励视频广告 ID
  public String gromore_appid;      //穿山甲 SDK 初始化
  public String gromore_splashid;     //穿山甲 SDK 开屏广告 ID
  public String gromore_bannerid;     //穿山甲 SDK 横幅广告 ID
  public String gromore_imageIntersid;     //穿山甲 SDK 图片插屏广告 ID
  public String gromore_videoIntersid;     //穿山甲 SDK 视频插屏广告 ID
  public String gromore_rewardid1;     //穿山甲 SDK 激励视频广告 ID
  public String gromore_rewardid2;     //穿山甲 SDK 激励视频广告 ID
  public String csj_splashid;     //穿山甲SDK开屏广告 ID
  public String xiaomi_appid;       //小米 SDK 初始化 appid
  public String xiaomi_appkey;      //小米 SDK 初始化 appkey
  public String xiaomi_splashId;      //小米 SDK 开屏广告ID
  public String xiaomi_bannerId;      //小米 SDK 横幅广告ID
  public String xiaomi_nativeId;      //小米 SDK 原生广告ID
  public String xiaomi_imageIntersId;      //小米 SDK 图片插屏广告ID
  public String xiaomi_videoIntersId;      //小米 SDK 视频插屏广告ID
  public String xiaomi_rewardVideoId1;      //小米 SDK 激励视频广告ID
  public String xiaomi_rewardVideoId2;      //小米 SDK 激励视频广告ID
  public String oppo_app_secret;      //OPPO SDK 初始化 secret
  public String oppo_ad_id;      //OPPO SDK 广告 ID
  public String oppo_splash_id;      //OPPO SDK 开屏广告ID
  public String oppo_banner_id;      //OPPO SDK 横幅广告ID
  public String oppo_inters_id;      //OPPO SDK 其他插屏广告ID
  public String oppo_nativeInter_id; //OPPO SDK 原生插屏id
  public String oppo_rewardVideo_id1;      //OPPO SDK 激励视频广告ID
  public String oppo_rewardVideo_id2;      //OPPO SDK 激励视频广告ID
  public String vivo_ad_id;       //Vivo SDK 广告媒体 ID
  public String vivo_app_id;      //Vivo SDK APP id
  public String vivo_splash_id;      //Vivo SDK 开屏广告ID
  public String vivo_banner_id;      //Vivo SDK 横幅广告ID
  public String vivo_image_inters_id; //Vivo SDK 图片插屏广告
  public String vivo_video_inters_id; //Vivo SDK 视频插屏广告
  public String vivo_reward_video_id1; //Vivo SDK 激励视频广告
  public String vivo_reward_video_id2; //Vivo SDK 激励视频广告
  /**
   * Written from the background request thread after a 200 response with a readable body; null
   * until then.
   */
  public String mServerDataString; //保存服务器返回的json数据,是个string类型

  //orange平台对应的所有型号
  public enum OrangePlatform {
    ORANGE_BASE,        //基础，不集成任何渠道的SDK
    ORANGE_VIVO,        //vivo
    ORANGE_XIAOMI,      //小米
    ORANGE_OPPO,        //OPPO
    ORANGE_MUMUYU,      //穆穆鱼
    ORANGE_233,         //233
    ORANGE_HUAWEI,      //华为
    ORANGE_JIUYOU,      //阿狸SDK,阿狸实际是UC九游的SDK
    ORANGE_MEIZU,       //魅族
    ORANGE_4399,        //4399
  }

  /**
   * Private, so the instance can only come from getInstance.
   */
  private Orange() {}

  /**
   * Creates the shared instance on first use. The lock is taken only while the field is still
   * null, and the second null check stops two threads that both saw null from each creating an
   * instance.
   */
  public static Orange getInstance() {
    if (mSingleton == null) {
      synchronized (Orange.class) {
        if (mSingleton == null) {
          mSingleton = new Orange();
        }
      }
    }
    return mSingleton;
  }

  /**
   * Sets mGameChannel from the package name, builds the config URL and starts a fetch thread, then
   * returns at once without waiting for the result. The activity is captured by the thread so it
   * can reach SharedPreferences later.
   */
  public void requestSeverParams(Activity activity) {
    String appID = OrangeTools.getPackageName();

    /* 根据所导出包的结尾来定义 channel 游戏渠道 */
    if (appID.endsWith("omg")) {
      mGameChannel = "mmy";
    }else if (appID.endsWith("meta")) {
      mGameChannel = "233";
    }else if (appID.endsWith("nearme.gamecenter")) {
      mGameChannel = "oppo";
    }else if (appID.endsWith("vivo")) {
      mGameChannel = "vivo";
    }else if (appID.endsWith("mi")) {
      mGameChannel = "xiaomi";
    }else if (appID.endsWith("aligames") || appID.endsWith("uc")) {
      mGameChannel = "jiuyou";
    }else if (appID.endsWith("mz")) {
      mGameChannel = "meizu";
    }else if (appID.endsWith("m4399")) {
      mGameChannel = "4399";
    }else if (appID.endsWith("huawei")) {
      mGameChannel = "huawei";
    }
    /* HttpURLConnection 联网请求数据 */
    String gameID = OrangeTools.getAndroidManifestParam("ORANGE_GAMEID");
    // Concatenating with "" turns the version code into text for the URL path.
    String versionCode = OrangeTools.getVersionCode() + "";
    // The ORANGE_CONFIG_HOST meta-data, where set, takes the place of the config server's address.
    String host = OrangeTools.getAndroidManifestParam("ORANGE_CONFIG_HOST");
    // Example: game ID 1001, channel "vivo" and version 12 give
    // <host>/AndroidCH/gameList/1001/vivo/12/adConfig.json. A manifest host replaces only the part
    // before /AndroidCH.
    String urlString = (host == null ? "https://config.example" : host) + "/AndroidCH/gameList/"
        + gameID + "/" + mGameChannel + "/"
        + versionCode + "/adConfig.json";
    Log.d("dev", "request url = " + urlString);

    // Network I/O runs on its own thread because Android rejects it on the main thread. Any
    // failure is printed and leaves the previously cached JSON as it was.
    new Thread() {
      @Override
      public void run() {
        HttpURLConnection con = null;
        try {
          URL url = new URL(urlString);
          con = (HttpURLConnection) url.openConnection();
          // Connecting and reading each give up after 3000 ms, so an unreachable server ends the
          // thread within a few seconds.
          con.setConnectTimeout(3000);
          con.setReadTimeout(3000);
          con.setRequestMethod("GET");
          con.setDoInput(true);
          con.setDoOutput(false);
          con.connect();
          int responseCode = con.getResponseCode();
          // Only status 200 is treated as usable data; redirects and other codes go to the
          // exception path.
          if (responseCode == HttpURLConnection.HTTP_OK){
            //获得流
            InputStream inputStream = con.getInputStream();
            //把流转换成 String 字符串
            String s = getStringByStream(inputStream);
            // Null means reading the stream failed. An empty body is "" and still gets saved,
            // which replaces any earlier cache; the channel setters then fail to parse it as JSON
            // and leave their ad IDs unset.
            if (s != null) {
              mServerDataString = s;  //拿到来自服务器的数据，并保存 S
              /* 数据保存到 SharedPreferences */
              SharedPreferences sharedPreferences =  activity.getSharedPreferences("local_data", Context.MODE_PRIVATE);//创建本地 data 表
              SharedPreferences.Editor edit = sharedPreferences.edit();//创建编辑对象
              // Keyed by the channel name, so the matching setter reads back exactly this body. A
              // setChannelInfo call that runs before the thread gets here still sees the older
              // cached body, or none.
              edit.putString(mGameChannel, s);     //添加数据
              edit.apply();//提交修改
            }
          }else {
            // A non-200 status becomes an exception so it takes the same print-and-ignore path as
            // network errors.
            throw new IOException("HTTP error code" + responseCode);
          }
        }catch (Exception e){
          e.printStackTrace();
        }finally {
          // Releases the connection whether the request succeeded or threw.
          if (con != null) con.disconnect();
        }
      }
    }.start();
  }

  //读取流中的数据（把流转换成字符串）
  private String getStringByStream(InputStream inputStream) {

    //把字节流转换成字符流
    // Reads the body as UTF-8 in 512-char chunks until end of stream, then closes it.
    try (InputStreamReader streamReader = new InputStreamReader(inputStream,"UTF-8")) {
      char[] chars = new char[512];
      int length = -1;//每次读取的长度
      StringBuffer buffer = new StringBuffer();
      while ((length = streamReader.read(chars)) != -1){
        buffer.append(chars,0,length);
      }
      return buffer.toString();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached only after a caught exception; the caller treats null as "no data" and saves
    // nothing.
    return null;

  }

  /* 获取当前渠道 SDK 的初始化参数 以及 广告位ID */
  public void setChannelInfo() {
    // Switching on a null String throws NullPointerException, so null is mapped to "", which lands
    // in the default branch.
    switch (mGameChannel == null ? "" : mGameChannel) {
      case "oppo":
        setOppoCongfigs();
        break;
      case "vivo":
        setVivoCongfigs();
        break;
      case "mmy":
        setmmyCongfigs();
        break;
      case "233":
        set233Congfigs();
        break;
      case "huawei":
        setHuaweiCongfigs();
        break;
      case "xiaomi":
        setXiaomiCongfigs();
        break;
      case "jiuyou":
        setJiuyouCongfigs();
        break;
      case "meizu":
        setMeizuCongfigs();
        break;
      case "4399":
        set4399Congfigs();
        break;

      // Also covers channel names with no case, and the base build where no suffix matched.
      default: {
        //没有当前的游戏渠道，选择 base渠道
        mPlatform = OrangePlatform.ORANGE_BASE;
        mChannelPath = "com.orange.base.ad.OrangeChannel";
        mAdPath = "com.orange.base.ad.OrangeAdManager";
        uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
        uMengChannelName = "BASE";
      }
    }
  }

  /**
   * Fills the OPPO fields. The secret and media ID always come from the manifest; slot IDs come
   * from cached server JSON when present, otherwise from manifest meta-data.
   */
  private void setOppoCongfigs() {
    mPlatform = OrangePlatform.ORANGE_OPPO;
    mChannelPath = "com.orange.oppo.OrangeChannel";
    mAdPath = "com.orange.oppo.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "OPPO";
    oppo_app_secret = OrangeTools.getAndroidManifestParam("OPPO_APP_SECRET"); //OPPO应用秘钥
    oppo_ad_id = OrangeTools.getAndroidManifestIntParam("OPPO_ADID"); //OPPO广告ID
    SharedPreferences sharedPreferences = OrangeTools.mActivity.getSharedPreferences("local_data", Context.MODE_PRIVATE);//创建本地 data 表
    // The fallback text marks "nothing cached for this channel". Any stored text, even an empty
    // one, goes to the JSON branch.
    String data = sharedPreferences.getString(mGameChannel, "defaultValue-nodata");//获取数据
    Log.d("dev", "SharedPreferences 中获取的数据 data = " + data);
    if (data.equals("defaultValue-nodata")) {
      //没有从服务器获取到数据，默认使用本地的参数。
      oppo_splash_id = OrangeTools.getAndroidManifestIntParam("OPPO_SPLASHID");
      oppo_banner_id = OrangeTools.getAndroidManifestIntParam("OPPO_BANNERID");
      oppo_inters_id = OrangeTools.getAndroidManifestIntParam("OPPO_INTERSID");
      oppo_nativeInter_id = OrangeTools.getAndroidManifestIntParam("OPPO_NATIVE_INS_ID");
      oppo_rewardVideo_id1 = OrangeTools.getAndroidManifestIntParam("OPPO_REWARDVIDEOID1");
      oppo_rewardVideo_id2 = OrangeTools.getAndroidManifestIntParam("OPPO_REWARDVIDEOID2");
    }else{
      //从服务器获取到数据了
      try {
        // Expected shape: {"isAudit": bool, "ad": [{"adType": text, "isUsed": bool, "value":
        // text}]}. A missing key or wrong type throws JSONException, which stops the loop and
        // keeps whatever IDs were set before it.
        JSONObject jsonData = new JSONObject(data);
        boolean isAudit = jsonData.getBoolean("isAudit");
        JSONArray jsonArray = jsonData.getJSONArray("ad");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject temp = (JSONObject) jsonArray.get(i);
          String adType = temp.getString("adType");
          boolean isUsed = temp.getBoolean("isUsed");
          // While auditing, the display slots are blanked on every element whatever its adType, so
          // an empty "ad" array leaves them null instead of "".
          if (isAudit){
            oppo_splash_id = "";
            oppo_banner_id = "";
            oppo_inters_id = "";
            oppo_nativeInter_id = "";
          }else {
            if (adType.equals("splash") && isUsed) {
              oppo_splash_id = temp.getString("value");
            }
            if (adType.equals("banner") && isUsed) {
              oppo_banner_id = temp.getString("value");
            }
            if (adType.equals("imageInters") && isUsed) {
              oppo_inters_id = temp.getString("value");
            }
            if (adType.equals("nativeInters") && isUsed) {
              oppo_nativeInter_id = temp.getString("value");
            }
          }
          // Reward slots are read even while auditing. The first used reward entry fills id1 and
          // each later one overwrites id2: used entries A, B, C give id1=A, id2=C. Because id1 is
          // checked for null, calling this method a second time sends every reward entry to id2.
          if (adType.equals("reward") && isUsed) {
            if (oppo_rewardVideo_id1 == null) {
              oppo_rewardVideo_id1 = temp.getString("value");
            }else{
              oppo_rewardVideo_id2 = temp.getString("value");
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    Log.d("DEV", "************************************    OPPO    ************************************");
    Log.d("DEV", "友盟统计ID = " + uMengId);
    // Shows only whether the secret is set, never its value.
    Log.d("DEV", "app_secret = " + (oppo_app_secret == null ? null : "***"));
    Log.d("DEV", "oppo_ad_id = " + oppo_ad_id);
    Log.d("DEV", "oppo_splash_id = " + oppo_splash_id);
    Log.d("DEV", "oppo_banner_id = " + oppo_banner_id);
    Log.d("DEV", "oppo_inters_id = " + oppo_inters_id);
    Log.d("DEV", "oppo_nativeInter_id = " + oppo_nativeInter_id);
    Log.d("DEV", "oppo_rewardVideo_id1 = " + oppo_rewardVideo_id1);
    Log.d("DEV", "oppo_rewardVideo_id2 = " + oppo_rewardVideo_id2);
    Log.d("DEV", "************************************    OPPO    ************************************");
  }

  /**
   * Same flow as the OPPO setter. The app ID comes from a bundled asset instead of the manifest,
   * and the video interstitial takes the place of OPPO's native interstitial.
   */
  private void setVivoCongfigs() {
    mPlatform = OrangePlatform.ORANGE_VIVO;
    mChannelPath = "com.orange.vivo.OrangeChannel";
    mAdPath = "com.orange.vivo.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "VIVO";
    // Returns "" when the asset is missing or lacks the nested keys.
    vivo_app_id = getVivoAppId(OrangeTools.mActivity); //VIVO应用APPID，读取自 supplierconfig.json
    vivo_ad_id  = OrangeTools.getAndroidManifestParam("VIVO_AD_ID");  //VIVO广告媒体ID
    SharedPreferences sharedPreferences = OrangeTools.mActivity.getSharedPreferences("local_data", Context.MODE_PRIVATE);//创建本地 data 表
    String data = sharedPreferences.getString(mGameChannel, "defaultValue-nodata");//获取数据
    Log.d("dev", "SharedPreferences 中获取的数据 data = " + data);
    if (data.equals("defaultValue-nodata")) {
      //没有从服务器获取到数据，默认使用本地的参数。
      vivo_splash_id = OrangeTools.getAndroidManifestParam("VIVO_SPLASH_ID");
      vivo_banner_id = OrangeTools.getAndroidManifestParam("VIVO_BANNER_ID");
      vivo_image_inters_id = OrangeTools.getAndroidManifestParam("VIVO_INTER_IMAGE_ID");
      vivo_video_inters_id = OrangeTools.getAndroidManifestParam("VIVO_INTER_VIDEO_ID");
      vivo_reward_video_id1 = OrangeTools.getAndroidManifestParam("VIVO_REWARD_VIDEO_ID1");
      vivo_reward_video_id2 = OrangeTools.getAndroidManifestParam("VIVO_REWARD_VIDEO_ID2");
    }else{
      //从服务器获取到数据了
      try {
        JSONObject jsonData = new JSONObject(data);
        boolean isAudit = jsonData.getBoolean("isAudit");
        JSONArray jsonArray = jsonData.getJSONArray("ad");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject temp = (JSONObject) jsonArray.get(i);
          String adType = temp.getString("adType");
          boolean isUsed = temp.getBoolean("isUsed");
          // Blanks the display slots on every element while auditing, as in the OPPO setter.
          if (isAudit){
            vivo_splash_id = "";
            vivo_banner_id = "";
            vivo_image_inters_id = "";
            vivo_video_inters_id = "";
          }
          else{
            if (adType.equals("splash") && isUsed) {
              vivo_splash_id = temp.getString("value");
            }
            if (adType.equals("banner") && isUsed) {
              vivo_banner_id = temp.getString("value");
            }
            if (adType.equals("imageInters") && isUsed) {
              vivo_image_inters_id = temp.getString("value");
            }
            if (adType.equals("videoInters") && isUsed) {
              vivo_video_inters_id = temp.getString("value");
            }
          }
          if (adType.equals("reward") && isUsed) {
            // The first used reward entry goes to id1 and later ones overwrite id2, so a second
            // call puts every reward entry into id2.
            if (vivo_reward_video_id1 == null) {
              vivo_reward_video_id1 = temp.getString("value");
            }else{
              vivo_reward_video_id2 = temp.getString("value");
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    Log.d("DEV", "************************************    VIVO    ************************************");
    Log.d("DEV", "友盟统计ID = " + uMengId);
    Log.d("DEV", "APP ID = " + vivo_app_id);
    Log.d("DEV", "广告媒体ID = " + vivo_ad_id);
    Log.d("DEV", "开屏广告ID = " + vivo_splash_id);
    Log.d("DEV", "横幅广告ID = " + vivo_banner_id);
    Log.d("DEV", "IMAGE_INTERS ID = " + vivo_image_inters_id);
    Log.d("DEV", "VIDEO_INTERS ID = " + vivo_video_inters_id);
    Log.d("DEV", "激励视频广告ID1 = " + vivo_reward_video_id1);
    Log.d("DEV", "激励视频广告ID2 = " + vivo_reward_video_id2);
    Log.d("DEV", "************************************    VIVO    ************************************");
  }

  /**
   * Reads assets/supplierconfig.json line by line, with line breaks dropped, and walks supplier,
   * then vivo, then appid to get the ID.
   */
  private String getVivoAppId(Activity activity) {
    String result = "";
    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = activity.getAssets();
    try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))) {
      String line = "";
      while(( line = bf.readLine()) != null){
        stringBuilder.append(line);
      }
    }catch (IOException e) {
      // A missing asset is only printed; the empty text then fails JSON parsing below and the
      // method returns "".
      e.printStackTrace();
    }
    result = stringBuilder.toString();
    try {
      JSONObject jsonObject = new JSONObject(result);
      // getString on a nested object gives its JSON text, which is parsed again at the next level.
      result = jsonObject.getString("supplier");
      jsonObject = new JSONObject(result);
      result = jsonObject.getString("vivo");
      jsonObject = new JSONObject(result);
      result = jsonObject.getString("appid");
    } catch (JSONException e) {
      e.printStackTrace();
      result = "";
    }
    return result;
  }

  /**
   * Uses manifest meta-data only; no cached server data is read for this channel.
   */
  private void setmmyCongfigs() {
    mPlatform = OrangePlatform.ORANGE_MUMUYU;
    mChannelPath = "com.orange.gromore.OrangeChannel";
    mAdPath = "com.orange.gromore.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "MUMUYU";

    csj_splashid = OrangeTools.getAndroidManifestParam("CSJ_SPLASHID");//穿山甲SDK开屏广告 iD
    // Each GroMore and CSJ value has its first eight characters removed, so a 15-character value
    // keeps its last 7. A value shorter than eight characters makes substring throw
    // StringIndexOutOfBoundsException, which stops setChannelInfo.
    csj_splashid = csj_splashid.substring(8);
    gromore_appid = OrangeTools.getAndroidManifestParam("GRO_MORE_APPID");//GroMore APPID
    gromore_appid = gromore_appid.substring(8);
    gromore_splashid = OrangeTools.getAndroidManifestParam("GRO_MORE_SPLASHID");//GroMore 开屏
    gromore_splashid = gromore_splashid.substring(8);
    gromore_bannerid = OrangeTools.getAndroidManifestParam("GRO_MORE_BANNERID");//GroMore 横幅
    gromore_bannerid = gromore_bannerid.substring(8);
    gromore_imageIntersid = OrangeTools.getAndroidManifestParam("GRO_MORE_IMAGE_INTERSID");//GroMore 图片插屏
    gromore_imageIntersid = gromore_imageIntersid.substring(8);
    gromore_videoIntersid = OrangeTools.getAndroidManifestParam("GRO_MORE_VIDEO_INTERSID");//GroMore 视频插屏
    gromore_videoIntersid = gromore_videoIntersid.substring(8);
    gromore_rewardid1 = OrangeTools.getAndroidManifestParam("GRO_MORE_REWARDID1");//GroMore 激励视频广告ID1
    gromore_rewardid1 = gromore_rewardid1.substring(8);
    gromore_rewardid2 = OrangeTools.getAndroidManifestParam("GRO_MORE_REWARDID2");//GroMore 激励视频广告ID2
    gromore_rewardid2 = gromore_rewardid2.substring(8);

    Log.d("DEV", "************************************    GROMORE    ************************************");
    Log.d("DEV", "友盟统计ID = " + uMengId);
    Log.d("DEV", "CSJ_SPLASHID = " + csj_splashid);
    Log.d("DEV", "gromore_appid = " + gromore_appid);
    Log.d("DEV", "gromore_splashid = " + gromore_splashid);
    Log.d("DEV", "gromore_bannerid = " + gromore_bannerid);
    Log.d("DEV", "gromore_图片插屏ID = " + gromore_imageIntersid);
    Log.d("DEV", "gromore_视频插屏ID = " + gromore_videoIntersid);
    Log.d("DEV", "gromore_rewardid1 = " + gromore_rewardid1);
    Log.d("DEV", "gromore_rewardid2 = " + gromore_rewardid2);
    Log.d("DEV", "************************************    GROMORE    ************************************");
  }

  /**
   * Sets only the platform, the class paths and the analytics key; this channel has no ad-ID
   * fields here.
   */
  private void setMeizuCongfigs() {
    mPlatform = OrangePlatform.ORANGE_MEIZU;
    mChannelPath = "com.orange.meizu.OrangeChannel";
    mAdPath = "com.orange.meizu.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "MEIZU";
  }

  /**
   * Reads every 233 value from manifest meta-data; cached server data is not consulted.
   */
  private void set233Congfigs() {
    mPlatform = OrangePlatform.ORANGE_233;
    mChannelPath = "com.orange.game233.OrangeChannel";
    mAdPath = "com.orange.game233.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "233";
    m233_appkey = OrangeTools.getAndroidManifestParam("M233_APPKEY");
    // Drops the first four characters of the key; a shorter value makes substring throw.
    m233_appkey = m233_appkey.substring(4);
    m233_bannerId = OrangeTools.getAndroidManifestIntParam("M233_BANNERID");
    m233_interstitialId = OrangeTools.getAndroidManifestIntParam("M233_INTERSID");
    m233_rewardVideoId = OrangeTools.getAndroidManifestIntParam("M233_REWARDID");

    Log.d("DEV", "************************************    233    ************************************");
    Log.d("DEV", "友盟统计ID = " + uMengId);
    Log.d("DEV", "m233_appkey = " + m233_appkey);
    Log.d("DEV", "m233_bannerId = " + m233_bannerId);
    Log.d("DEV", "m233_interstitialId = " + m233_interstitialId);
    Log.d("DEV", "m233_rewardVideoId = " + m233_rewardVideoId);
    Log.d("DEV", "************************************    233    ************************************");
  }

  /**
   * Sets only the platform, the class paths and the analytics key.
   */
  private void setHuaweiCongfigs() {
    mPlatform = OrangePlatform.ORANGE_HUAWEI;
    mChannelPath = "com.orange.huawei.OrangeChannel";
    mAdPath = "com.orange.huawei.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "HUAWEI";
  }

  /**
   * Same cached-JSON-or-manifest flow as OPPO and vivo, with the app ID and key always taken from
   * the manifest.
   */
  private void setXiaomiCongfigs() {
    mPlatform = OrangePlatform.ORANGE_XIAOMI;
    mChannelPath = "com.orange.xiaomi.OrangeChannel";
    mAdPath = "com.orange.xiaomi.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");  //友盟统计ID
    uMengChannelName = "XIAOMI";
    xiaomi_appid = OrangeTools.getAndroidManifestParam("miGameAppId");    //小米SDK APPID
    // Drops the first three characters of the app ID, and likewise of the key below; a shorter
    // value makes substring throw.
    xiaomi_appid = xiaomi_appid.substring(3);
    xiaomi_appkey = OrangeTools.getAndroidManifestParam("miGameAppKey");  //小米SDK APPKEY
    xiaomi_appkey = xiaomi_appkey.substring(3);
    SharedPreferences sharedPreferences = OrangeTools.mActivity.getSharedPreferences("local_data", Context.MODE_PRIVATE);//创建本地 data 表
    String data = sharedPreferences.getString(mGameChannel, "defaultValue-nodata");//获取数据
    Log.d("dev", "SharedPreferences 中获取的数据 data = " + data);
    if (data.equals("defaultValue-nodata")) {
      //没有从服务器获取到数据，默认使用本地的参数。
      xiaomi_splashId = OrangeTools.getAndroidManifestParam("MISPLASHID");
      xiaomi_bannerId = OrangeTools.getAndroidManifestParam("MIBANNERID");
      xiaomi_nativeId = OrangeTools.getAndroidManifestParam("MINATIVEID");
      xiaomi_imageIntersId = OrangeTools.getAndroidManifestParam("MIIMAGEINTERS");
      xiaomi_videoIntersId = OrangeTools.getAndroidManifestParam("MIVIDEOINTERS");
      xiaomi_rewardVideoId1 = OrangeTools.getAndroidManifestParam("MIREWARDID1");
      xiaomi_rewardVideoId2 = OrangeTools.getAndroidManifestParam("MIREWARDID2");
    }else{    //从服务器获取到数据了
      try {
        JSONObject jsonData = new JSONObject(data);
        boolean isAudit = jsonData.getBoolean("isAudit");
        JSONArray jsonArray = jsonData.getJSONArray("ad");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject temp = (JSONObject) jsonArray.get(i);
          String adType = temp.getString("adType");
          boolean isUsed = temp.getBoolean("isUsed");
          // While auditing, all five display slots are blanked on every element; reward IDs are
          // still read below.
          if (isAudit){
            xiaomi_splashId = "";
            xiaomi_bannerId = "";
            xiaomi_nativeId = "";
            xiaomi_imageIntersId = "";
            xiaomi_videoIntersId = "";
          }
          else {
            if (adType.equals("splash") && isUsed) {
              xiaomi_splashId = temp.getString("value");
            }
            if (adType.equals("banner") && isUsed) {
              xiaomi_bannerId = temp.getString("value");
            }
            // The server's "nativeInters" type fills the Xiaomi native slot.
            if (adType.equals("nativeInters") && isUsed) {
              xiaomi_nativeId = temp.getString("value");
            }
            if (adType.equals("imageInters") && isUsed) {
              xiaomi_imageIntersId = temp.getString("value");
            }
            if (adType.equals("videoInters") && isUsed) {
              xiaomi_videoIntersId = temp.getString("value");
            }
          }
          if (adType.equals("reward") && isUsed) {
            // The first used reward entry fills id1 and each later one overwrites id2, as in the
            // other channels.
            if (xiaomi_rewardVideoId1 == null) {
              xiaomi_rewardVideoId1 = temp.getString("value");
            }else{
              xiaomi_rewardVideoId2 = temp.getString("value");
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    Log.d("DEV", "************************************    XIAOMI    ************************************");
    Log.d("DEV", "友盟统计ID = " + uMengId);
    Log.d("DEV", "appid = " + xiaomi_appid);
    Log.d("DEV", "appkey = " + xiaomi_appkey);
    Log.d("DEV", "splashId = " + xiaomi_splashId);
    Log.d("DEV", "banner_id = " + xiaomi_bannerId);
    Log.d("DEV", "nativeId = " + xiaomi_nativeId);
    Log.d("DEV", "image_IntersId = " + xiaomi_imageIntersId);
    Log.d("DEV", "video_IntersId = " + xiaomi_videoIntersId);
    Log.d("DEV", "reward_VideoId1 = " + xiaomi_rewardVideoId1);
    Log.d("DEV", "reward_VideoId2 = " + xiaomi_rewardVideoId2);
    Log.d("DEV", "************************************    XIAOMI    ************************************");
  }

  /**
   * Sets only the platform, the class paths and the analytics key; the names used here say
   * "aligame" while the channel key is "jiuyou".
   */
  private void setJiuyouCongfigs() {
    mPlatform = OrangePlatform.ORANGE_JIUYOU;
    mChannelPath = "com.orange.aligame.OrangeChannel";
    mAdPath = "com.orange.aligame.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "ALIGAME";
  }

  /**
   * Sets only the platform, the class paths and the analytics key; no ad IDs are read for this
   * channel.
   */
  private void set4399Congfigs() {

    mPlatform = OrangePlatform.ORANGE_4399;
    mChannelPath = "com.orange.game4399.OrangeChannel";
    mAdPath = "com.orange.game4399.OrangeAdManager";
    uMengId = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
    uMengChannelName = "4399";

  }


}
