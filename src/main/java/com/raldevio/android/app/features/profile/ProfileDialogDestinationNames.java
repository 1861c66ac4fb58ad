/*
 * Exposes a writable static string naming a class, equal to ProfileDestinationNames' value.
 */
package com.raldevio.android.app.features.profile;

public abstract class ProfileDialogDestinationNames {
    public static String destinationClassName = "com.raldevio.android.app.features.profile.I";
}
