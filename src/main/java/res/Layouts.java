package res;

/** Row layouts of the app's simple lists. */
public abstract class Layouts {
    /** A dropdown row: a single TextView, as ArrayAdapter needs. */
    public static int list_item = android.R.layout.simple_list_item_1;
}
