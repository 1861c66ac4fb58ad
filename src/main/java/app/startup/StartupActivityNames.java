/*
 * Holds the same class-name string as StartupActivityAliases, in a non-final field.
 */
package app.startup;

public abstract class StartupActivityNames {
    public static String className = "com.raldevio.android.app.startup.c";
}
