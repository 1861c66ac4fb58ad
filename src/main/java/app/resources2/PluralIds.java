/*
 * Holds R.plurals ids in static int fields, so callers reach them through this class.
 */
package app.resources2;

/** Plural resource ids of the payments SDK, under the names their callers use. */
public abstract class PluralIds {
    public static int installments = R.plurals.installments;
    public static int installments_count = R.plurals.installments_count;
    public static int installments_with_amount = R.plurals.installments_with_amount;
}
