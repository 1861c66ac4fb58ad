/*
 * Holds eight int values and nine int arrays as public static fields. styleableValue1 to 4 give 1,
 * 2, 3 and 0; styleableValue5 to 8 give 1 to 4. None of the fields is final, and each array is
 * handed out by reference, so writing one element changes it for every reader.
 */
package app.resources2;

public abstract class StyleableIds {
    public static int styleableValue1 = 1;
    public static int styleableValue2 = 2;
    public static int styleableValue3 = 3;
    /**
     * No initializer here, so Java sets this field to 0.
     */
    public static int styleableValue4;
    public static int styleableValue5 = 1;
    public static int styleableValue6 = 2;
    public static int styleableValue7 = 3;
    public static int styleableValue8 = 4;
    /**
     * The entries in each array run in ascending numeric order, and several arrays begin with the
     * same two entries.
     */
    public static int[] styleableAttrs1 = new int[]{
            16843104,
            16843296,
            2130969265,
            2130969743};
    public static int[] styleableAttrs2 = new int[]{
            16843104,
            16843296,
            2130969121,
            2130969265,
            2130969743,
            2130970070};
    public static int[] styleableAttrs3 = new int[]{
            2130970015,
            2130970035};
    /**
     * Holds the same seven entries as styleableAttrs6, yet each is a separate array object, so
     * editing one leaves the other unchanged.
     */
    public static int[] styleableAttrs4 = new int[]{
            16843104,
            16843296,
            2130969121,
            2130969267,
            2130969270,
            2130969743,
            2130970070};
    public static int[] styleableAttrs5 = new int[]{
            16843104,
            16843296,
            2130969121,
            2130969265,
            2130969743};
    public static int[] styleableAttrs6 = new int[]{
            16843104,
            16843296,
            2130969121,
            2130969267,
            2130969270,
            2130969743,
            2130970070};
    public static int[] styleableAttrs7 = new int[]{
            2130969853};
    /**
     * Holds the same six entries as styleableAttrs2, yet it is a separate array object, so a
     * change to one does not reach the other.
     */
    public static int[] styleableAttrs8 = new int[]{
            16843104,
            16843296,
            2130969121,
            2130969265,
            2130969743,
            2130970070};
    public static int[] styleableAttrs9 = new int[]{
            2130968990,
            2130969120,
            2130969214,
            2130969891,
            2130969892};
}
