package com.huxq17.floatball.libarary.menu;

/**
 * Part of the small replacement for the float-ball library: the menu's width and each item's size,
 * in pixels.
 */
public class FloatMenuCfg {

    public final int mSize;
    public final int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }

}
