/*
 * Holds a fully qualified class name in a mutable static string.
 */
package app.help;

public abstract class HelpScreenAliases {
    public static String className = "com.raldevio.android.app.features.help.b";
}
