package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a banner request, which fills with one banner when
 * it has a slot id and answers an error when it has none.
 */
public class MMAdBanner {

    private final String mTagId;

    public MMAdBanner(Context context, String tagId) {
        mTagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * No request goes out: the answer comes on the next main-looper turn, unlike the Xiaomi SDK,
     * which fetches banners from its servers.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mTagId)) {
                listener.onBannerAdLoadError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no banner tag id"));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

}
