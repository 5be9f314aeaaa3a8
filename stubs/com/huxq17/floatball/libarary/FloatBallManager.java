package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the float-ball library, which no registry serves. The ball shows over the
 * activity at its configured side; a tap on it opens or closes the menu beside it, which holds the
 * items' icons in the order they were added, and a tap on an icon runs that item's action.
 */
public class FloatBallManager {

    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private LinearLayout mMenu;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = activity;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        mMenuItems.add(item);
        return this;
    }

    public void buildMenu() {
        mMenu = new LinearLayout(mActivity);
        for (final MenuItem item : mMenuItems) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(item.mDrawable);
            icon.setOnClickListener(v -> item.action());
            mMenu.addView(icon, new LinearLayout.LayoutParams(mMenuCfg.mSize / mMenuItems.size(), mMenuCfg.mItemSize));
        }
        mMenu.setVisibility(View.GONE);
    }

    /**
     * The ball here is a fixed child of the activity's content and cannot be dragged, unlike the
     * float-ball library's ball.
     */
    public void show() {
        ImageView ball = new ImageView(mActivity);
        ball.setImageDrawable(mBallCfg.mIcon);
        ball.setOnClickListener(v -> mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        LinearLayout floatView = new LinearLayout(mActivity);
        floatView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        floatView.addView(mMenu);
        floatView.addView(ball, new LinearLayout.LayoutParams(mBallCfg.mSize, mBallCfg.mSize));
        mActivity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mBallCfg.mGravity.gravity));
    }

    public void closeMenu() {
        mMenu.setVisibility(View.GONE);
    }

}
