/*
 * Holds the fully qualified name of DeeplinkDriverViewModel in a public, mutable static field.
 */
package com.raldevio.android.app.features.deeplink;

public abstract class DeeplinkClassNameHolderA {

    public static String className = "com.raldevio.android.app.features.deeplink.DeeplinkDriverViewModel";
}
