/*
 * Static int resource ids for the list, empty state, footer, header and loading parts of a list.
 */
package app.res.form;

public abstract class ListIds {
    public static int listId = 2131362368;
    public static int emptyStateId = 2131362649;
    public static int footerId = 2131362892;
    public static int headerId = 2131362893;
    public static int loadingId = 2131362951;
}
