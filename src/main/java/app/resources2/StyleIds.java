package app.resources2;

/**
 * Integer ids for styles, ascending with wide gaps, for example 578 between style10 and style11.
 * The fields are not final, so a reassignment changes the style every later reader gets.
 */
public abstract class StyleIds {
    public static int style1 = 2132083839;
    public static int style2 = 2132083852;
    public static int style3 = 2132083855;
    public static int style4 = 2132083856;
    public static int style5 = 2132083858;
    public static int style6 = 2132083859;
    public static int style7 = 2132083864;
    public static int style8 = 2132083865;
    public static int style9 = 2132083866;
    public static int style10 = 2132083983;
    public static int style11 = 2132084561;
}
