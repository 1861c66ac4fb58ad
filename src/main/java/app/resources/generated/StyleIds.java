/*
 * Ten style resource ids in public static int fields, lettered A to J in ascending id order.
 * Because they are not final, they are read at runtime rather than inlined.
 */
package app.resources.generated;

public abstract class StyleIds {
    public static int styleIdA = 2132082747;
    public static int styleIdB = 2132082760;
    public static int styleIdC = 2132082761;
    public static int styleIdD = 2132082762;
    public static int styleIdE = 2132082763;
    public static int styleIdF = 2132082764;
    public static int styleIdG = 2132082766;
    public static int styleIdH = 2132082767;
    public static int styleIdI = 2132082768;
    public static int styleIdJ = 2132082787;
}
