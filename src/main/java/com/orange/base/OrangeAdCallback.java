/*
 * Contract through which an opened ad reports back: show, click and completion events of
 * interstitials and videos go to onEvent, failures go to onError, and the end goes to onClose.
 */
package com.orange.base;

/**
 * What an opened ad reports to the game. onClose carries whether a reward video was earned.
 */
public interface OrangeAdCallback {

    enum OrangeADEvet {
        ORANGE_AD_EVET_INIERS_SHOW,
        ORANGE_AD_EVET_INIERS_CLICKED,
        ORANGE_AD_EVET_INIERS_SHOW_COMPLETE,
        ORANGE_AD_EVET_VIDEO_START_PLAY,
        ORANGE_AD_EVET_VIDEO_CLICKED,
        ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE,
        ORANGE_AD_EVET_VIDEO_CLOSED,
    }

    void onEvent(OrangeADEvet e);

    void onError(String errorMsg);

    void onClose(boolean isVideoReward);

}
