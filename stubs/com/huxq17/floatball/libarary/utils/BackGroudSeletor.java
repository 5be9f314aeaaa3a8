package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Part of the small replacement for the float-ball library: finds an app drawable by its name.
 */
public class BackGroudSeletor {

    public static Drawable getdrawble(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id, context.getTheme());
    }

}
