/*
 * Holds three mutable static view resource ids for the search, cancel and done buttons.
 */
package config;

import com.raldevio.android.R;

public abstract class ViewIds {
    public static int searchButtonId = R.id.btn_search;
    public static int cancelButtonId = R.id.btn_cancel;
    public static int doneButtonId = R.id.btn_done;
}
