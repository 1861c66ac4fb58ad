/*
 * Seven static int style constants, assigned when the class loads. They are not final, so code
 * elsewhere can overwrite them.
 */
package app.resources4;

public abstract class StyleIds {
    public static int styleId1 = 2132017247;
    public static int styleId2 = 2132017248;
    public static int styleId3 = 2132017251;
    public static int styleId4 = 2132017253;
    public static int styleId5 = 2132017255;
    public static int styleId6 = 2132017257;
    public static int styleId7 = 2132017259;
}
