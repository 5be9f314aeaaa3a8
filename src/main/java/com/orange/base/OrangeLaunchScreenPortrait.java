package com.orange.base;

/**
 * The launch screen of a portrait game; the manifest gives its orientation.
 */
public class OrangeLaunchScreenPortrait extends OrangeLaunchScreenLandscape {
}
