/*
 * Holds a public, mutable static string naming a fully qualified class.
 */
package com.raldevio.android.app.payment.yuno;

public abstract class YunoBindingNames {
    public static String className = "com.raldevio.android.app.payment.yuno.I";
}
