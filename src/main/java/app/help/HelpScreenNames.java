/*
 * Holds the same class-name string as HelpScreenAliases, in a non-final field.
 */
package app.help;

public abstract class HelpScreenNames {
    public static String className = "com.raldevio.android.app.features.help.b";
}
