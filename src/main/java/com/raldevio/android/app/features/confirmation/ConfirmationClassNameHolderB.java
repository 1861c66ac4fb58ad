/*
 * Exposes a fully qualified class name through a public, reassignable static field.
 */
package com.raldevio.android.app.features.confirmation;

public abstract class ConfirmationClassNameHolderB {

    public static String className = "com.raldevio.android.app.features.confirmation.y";
}
