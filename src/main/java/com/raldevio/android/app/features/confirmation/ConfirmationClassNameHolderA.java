/*
 * Holds a fully qualified class name in a public, mutable static string field.
 */
package com.raldevio.android.app.features.confirmation;

public abstract class ConfirmationClassNameHolderA {

    public static String className = "com.raldevio.android.app.features.confirmation.y";
}
