/*
 * Holds one string tag in a public, mutable static field.
 */
package account2;

public abstract class ScreenTags {

    public static String webTag = "la.w";

}
