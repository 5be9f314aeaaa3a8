package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a loaded template ad. It shows a plain view in the
 * config's container, and a tap on it dismisses it. Only a test's own call to failNextRender or
 * failNextShow makes the next show fail to render, or answer an error, instead.
 */
public class MMTemplateAd {

    private static boolean sFailNextRender;
    private static boolean sFailNextShow;

    private final MMAdConfig mConfig;

    MMTemplateAd(MMAdConfig config) {
        mConfig = config;
    }

    public static void failNextRender() {
        sFailNextRender = true;
    }

    public static void failNextShow() {
        sFailNextShow = true;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final boolean renderFailed = sFailNextRender;
        final boolean failed = sFailNextShow;
        sFailNextRender = sFailNextShow = false;
        final TextView view = new TextView(mConfig.container.getContext());
        view.setText("AD native");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 53, 147));
        view.setOnClickListener(v -> {
            mConfig.container.removeView(view);
            listener.onAdDismissed();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded();
            if (renderFailed) {
                listener.onAdRenderFailed();
                return;
            }
            if (failed) {
                listener.onError(new MMAdError(MMAdError.ERROR_SHOW_FAILED, "show failed"));
                return;
            }
            mConfig.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

}
