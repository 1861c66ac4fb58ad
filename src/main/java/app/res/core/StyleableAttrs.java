/*
 * Holds static attribute-id arrays, each paired with an index. All three indexes are zero, which
 * selects the only entry of each single-element array.
 */
package app.res.core;

public abstract class StyleableAttrs {
    public static int layoutAttrIndex = 0;
    public static int[] layoutAttrs = {16842755};

    public static int paddingAttrIndex = 0;
    public static int[] paddingAttrs = {16842755};

    public static int backgroundAttrIndex = 0;
    public static int[] backgroundAttrs = {2130969027};
}
