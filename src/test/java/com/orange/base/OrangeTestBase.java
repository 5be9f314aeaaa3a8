/*
 * Shared setup for the SDK tests. resetSdk wipes the Orange singleton's public fields and rebuilds
 * OrangeAdManager's timer, task, counter and cached managers before each test. The helpers drive
 * the app through Robolectric: startApp creates MainActivity, launchScreen creates whatever
 * activity an intent names, and idle advances the main looper's clock. Meta-data and preferences
 * are edited in place, so a test sets them before the code that reads them runs.
 */
package com.orange.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.orange.sdktest.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Timer;

/**
 * Starts the test app as a user does, and clears the SDK's process-wide state between tests, since
 * Robolectric keeps static fields from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OrangeTestBase {

    protected ActivityController<MainActivity> main;

    @Before
    public void resetSdk() throws Exception {
        // getFields lists public fields only, and static ones are skipped, so the singleton
        // instance itself survives.
        for (Field f : Orange.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) f.set(Orange.getInstance(), null);
        }
        ((Timer) field(OrangeAdManager.class, "timer").get(null)).cancel();
        field(OrangeAdManager.class, "timer").set(null, new Timer());
        // A new OrangeAdManager$1 instance goes into ttask, so the new timer is not handed the
        // task that the cancelled one held.
        Constructor<?> task = Class.forName("com.orange.base.OrangeAdManager$1").getDeclaredConstructor();
        task.setAccessible(true);
        field(OrangeAdManager.class, "ttask").set(null, task.newInstance());
        // Reset to 0, which is why the first tick a test sees is 1.
        field(OrangeAdManager.class, "mCounter").set(null, 0);
        field(OrangeAdManager.class, "mBaseAdManager").set(null, null);
        field(OrangeChannel.class, "mBaseChannel").set(null, null);
    }

    protected static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** MainActivity created and resumed; the launch screen it started is returned, not yet created. */
    protected Intent startApp() {
        // setup runs create, start and resume; the launch screen is only recorded as an intent,
        // not created.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Starts the app, agrees on the launch screen and runs the start-up chain to its end. */
    protected MainActivity startAndAgree() throws ClassNotFoundException {
        launchScreen(startApp()).findViewById(R.id.protocol_agree).performClick();
        idle(2);
        return main.get();
    }

    /** Creates the activity that an intent of the app asked for, such as the launch screen. */
    protected static Activity launchScreen(Intent launch) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Sets an application meta-data value, as the manifest would give it. */
    protected static void setMetaData(String name, Object value) {
        // Edits the Bundle that the shadow package manager returns for getApplicationInfo; an
        // Integer goes in as an int for getInt, and anything else is cast to String.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        if (value instanceof Integer) metaData.putInt(name, (Integer) value);
        else metaData.putString(name, (String) value);
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static void idle(long seconds) {
        // Runs the main-looper tasks that fall due within the span; idle(0) runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static long logCount(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }
}
