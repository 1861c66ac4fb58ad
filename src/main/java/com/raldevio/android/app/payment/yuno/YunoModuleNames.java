/*
 * Holds a public, mutable static string equal to the one in YunoBindingNames.
 */
package com.raldevio.android.app.payment.yuno;

public abstract class YunoModuleNames {
    public static String className = "com.raldevio.android.app.payment.yuno.I";
}
