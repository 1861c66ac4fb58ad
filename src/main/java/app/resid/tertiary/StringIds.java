/*
 * Holds two static int string IDs for other code to read.
 */
package app.resid.tertiary;

public abstract class StringIds {
    public static int stringIdA = 2132017643;
    public static int stringIdB = 2132017649;
}
