/*
 * Holds two public static int view resource identifiers, reassignable because not final.
 */
package res.ids;

public abstract class ViewResourceIds {
   public static int viewIdA = 2131362301;
   public static int viewIdB = 2131362609;
}
