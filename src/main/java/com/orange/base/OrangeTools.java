/*
 * Static helpers that read package info, manifest meta-data, orientation and the app label through
 * one shared Activity, and that show toasts or open web pages from it. Every method dereferences
 * mActivity, so none may run before it is set.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Helpers over the game's activity, which OrangeChannel.orangeStart sets before anything else.
 */
public class OrangeTools {

    /**
     * A static reference to the activity itself, kept until it is replaced.
     */
    public static Activity mActivity;

    public static String getPackageName() {
        return mActivity.getPackageName();
    }

    /**
     * The application meta-data of this name as a string; null when it is missing or not a string.
     */
    public static String getAndroidManifestParam(String name) {
        return getMetaData().getString(name);
    }

    /**
     * An integer meta-data as a string, "0" when it is missing.
     */
    public static String getAndroidManifestIntParam(String name) {
        // getInt returns 0 for a missing key, so an unset id reads back as "0".
        return String.valueOf(getMetaData().getInt(name));
    }

    private static Bundle getMetaData() {
        try {
            return mActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty Bundle makes getString give null and getInt give 0, just as for a missing
            // key.
            return new Bundle();
        }
    }

    public static int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppName() {
        return mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString();
    }

    public static boolean isLandscape() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void toast(final String text) {
        // Posted through runOnUiThread, so toast may be called from any thread.
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show());
    }

    public static void openWebWithUrl(String url) {
        // startActivity throws ActivityNotFoundException when nothing can view the URL.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
