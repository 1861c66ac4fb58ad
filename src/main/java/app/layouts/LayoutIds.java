/*
 * Exposes R.layout.dropdown_item under a short static name.
 */
package app.layouts;

import com.raldevio.android.R;

/** Layout ids of the passenger questions form. */
public abstract class LayoutIds {
    public static int dropdownItem = R.layout.dropdown_item;
}
