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
 * config's container, and a tap on it dismisses it.
 */
public class MMTemplateAd {

    private final MMAdConfig mConfig;

    MMTemplateAd(MMAdConfig config) {
        mConfig = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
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
