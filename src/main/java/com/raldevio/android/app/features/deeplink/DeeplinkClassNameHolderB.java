/*
 * Stores DeeplinkDriverViewModel's fully qualified name as a reassignable static string.
 */
package com.raldevio.android.app.features.deeplink;

public abstract class DeeplinkClassNameHolderB {

    public static String className = "com.raldevio.android.app.features.deeplink.DeeplinkDriverViewModel";
}
