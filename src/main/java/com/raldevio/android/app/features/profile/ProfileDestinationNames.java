/*
 * Holds a public, non-final static string naming a class by its full name.
 */
package com.raldevio.android.app.features.profile;

public abstract class ProfileDestinationNames {
    public static String destinationClassName = "com.raldevio.android.app.features.profile.I";
}
