/*
 * Two resource ids, primary and secondary, kept as public static int fields.
 */
package app.resources.primary;

public abstract class PrimaryResourceIds {
    public static int idPrimary = 2131362385;
    public static int idSecondary = 2131362622;
}
