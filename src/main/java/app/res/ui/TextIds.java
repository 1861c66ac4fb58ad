/*
 * Static int resource ids for title, subtitle, message and action texts, which hold consecutive
 * values.
 */
package app.res.ui;

public abstract class TextIds {
    public static int titleTextId = 2132017423;
    public static int subtitleTextId = 2132017424;
    public static int messageTextId = 2132017425;
    public static int actionTextId = 2132017426;
}
