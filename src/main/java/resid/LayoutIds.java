/*
 * Static fields with the form, option row and radio row layout ids, read from the app's R class.
 */
package resid;

import com.raldevio.android.R;

/**
 * Layout ids the app.bindings view bindings inflate.
 */
public abstract class LayoutIds {
    public static int form = R.layout.bindings_form;
    public static int optionItem = R.layout.option_item;
    public static int radioItem = R.layout.radio_item;
}
