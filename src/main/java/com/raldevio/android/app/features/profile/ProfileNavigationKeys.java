/*
 * Holds a public, reassignable static string with a full class name.
 */
package com.raldevio.android.app.features.profile;

public abstract class ProfileNavigationKeys {
    public static String destinationClassName = "com.raldevio.android.app.features.profile.i1";
}
