/*
 * Integer attribute ID arrays paired with index fields, grouped by prefix: theme, input, button,
 * card and label. Each index value falls inside the array with its prefix, so reordering or
 * shortening an array breaks the matching indices. All fields are public and non-final.
 */
package app.res;

public abstract class AttrIds {
    /**
     * Index 2 is the last of labelAttrs' three entries.
     */
    public static int labelAttrIndex2 = 0x2;
    public static int themeAttrIndex0 = 0x0;
    public static int themeAttrIndex1 = 0x1;
    public static int themeAttrIndex2 = 0x2;
    public static int themeAttrIndex3 = 0x3;
    public static int themeAttrIndex4 = 0x4;
    public static int themeAttrIndex5 = 0x5;
    public static int themeAttrIndex6 = 0x6;
    public static int themeAttrIndex7 = 0x7;
    public static int themeAttrIndex8 = 0x8;
    public static int themeAttrIndex9 = 0x9;
    /**
     * 0xa is 10, the last position in themeAttrs, which has eleven entries.
     */
    public static int themeAttrIndex10 = 0xa;
    public static int inputAttrIndex0 = 0x0;
    public static int inputAttrIndex1 = 0x1;
    public static int inputAttrIndex2 = 0x2;
    public static int inputAttrIndex3 = 0x3;
    /**
     * Button indices start at 1; position 0 of buttonAttrs has no index field here.
     */
    public static int buttonAttrIndex1 = 0x1;
    public static int buttonAttrIndex2 = 0x2;
    public static int buttonAttrIndex3 = 0x3;
    public static int cardAttrIndex0 = 0x0;
    public static int labelAttrIndex0 = 0x0;
    public static int labelAttrIndex1 = 0x1;
    /**
     * Order matters: themeAttrIndex0 through themeAttrIndex10 address these eleven entries by
     * position.
     */
    public static int[] themeAttrs = {16842960, 2130969036, 2130969108, 2130969124, 2130969376, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969749};
    public static int[] inputAttrs = {16842755, 16843245, 2130968653, 2130969644};
    public static int[] buttonAttrs = {16844014, 2130968578, 2130969567, 2130970146};
    /**
     * A single entry, addressed by cardAttrIndex0.
     */
    public static int[] cardAttrs = {2130969868};
    public static int[] labelAttrs = {16842753, 16842960, 2130969755};
}
