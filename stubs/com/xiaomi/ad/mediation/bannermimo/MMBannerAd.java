package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Part of the stand-in for the Xiaomi ad SDK: a loaded banner. It shows a plain view in the
 * config's container, and a tap on it dismisses it.
 */
public class MMBannerAd {

    private final MMAdConfig mConfig;
    private TextView mView;

    MMBannerAd(MMAdConfig config) {
        mConfig = config;
    }

    public void show(final AdBannerActionListener listener) {
        mView = new TextView(mConfig.container.getContext());
        mView.setText("AD banner");
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(Color.rgb(0, 105, 92));
        // A tap destroys the banner and reports onAdDismissed, never onAdClicked, unlike the
        // Xiaomi SDK, where a tap on a banner counts as a click.
        mView.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        mConfig.container.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

}
