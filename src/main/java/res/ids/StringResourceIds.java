/*
 * Holds two public static int string resource identifiers, reassignable because not final.
 */
package res.ids;

public abstract class StringResourceIds {
   public static int stringIdA = 2131558545;
   public static int stringIdB = 2131558710;
}
