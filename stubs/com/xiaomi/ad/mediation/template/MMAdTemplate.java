package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a template (native) ad request, which fills with one
 * ad when it has a slot id and answers an error when it has none.
 */
public class MMAdTemplate {

    private final String mTagId;

    public MMAdTemplate(Context context, String tagId) {
        mTagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mTagId)) {
                listener.onTemplateAdLoadError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no template tag id"));
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

}
