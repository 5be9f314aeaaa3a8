package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a splash. With a slot id it shows a plain view in the
 * config's container; a tap skips it, else it is dismissed after three seconds. With no slot id it
 * answers an error.
 */
public class MMAdSplash {

    private static final long SHOW_MILLIS = 3000;

    private final String mTagId;

    public MMAdSplash(Context context, String tagId) {
        mTagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (TextUtils.isEmpty(mTagId)) {
                listener.onError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no splash tag id"));
                return;
            }
            final TextView view = new TextView(config.container.getContext());
            view.setText("AD splash");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(191, 54, 12));
            view.setOnClickListener(v -> {
                config.container.removeView(view);
                listener.onAdSkip();
            });
            config.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            handler.postDelayed(() -> {
                if (view.getParent() != null) {
                    config.container.removeView(view);
                    listener.onAdDismissed();
                }
            }, SHOW_MILLIS);
        });
    }

    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }

}
