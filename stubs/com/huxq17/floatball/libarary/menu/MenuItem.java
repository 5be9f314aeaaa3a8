package com.huxq17.floatball.libarary.menu;

import android.graphics.drawable.Drawable;

/**
 * Part of the small replacement for the float-ball library: one menu icon, whose action runs when
 * it is tapped.
 */
public abstract class MenuItem {

    public final Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public abstract void action();

}
