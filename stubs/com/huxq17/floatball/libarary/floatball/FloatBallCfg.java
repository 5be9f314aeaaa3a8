package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

/**
 * Part of the small replacement for the float-ball library, which no registry serves: the ball's
 * size in pixels, its icon and the side of the screen it sits on.
 */
public class FloatBallCfg {

    /**
     * Only RIGHT_CENTER is defined here; the library's Gravity has other positions as well.
     */
    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int gravity;

        Gravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public final int mSize;
    public final Drawable mIcon;
    public final Gravity mGravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

}
