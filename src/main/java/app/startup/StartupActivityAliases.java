/*
 * Holds a fully qualified class name in a mutable static string.
 */
package app.startup;

public abstract class StartupActivityAliases {
    public static String className = "com.raldevio.android.app.startup.c";
}
