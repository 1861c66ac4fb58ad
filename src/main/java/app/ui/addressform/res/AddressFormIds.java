/*
 * Holds the address form's view ids as static ints named after their R.id entries, so code that
 * binds the form reads them from one place. The fields only forward generated ids and keep no
 * state.
 */
package app.ui.addressform.res;

import com.raldevio.android.R;

/** Ids of the views that AddressFormBinding binds in the address_form layout. */
public final class AddressFormIds {
    public static final int addressInput = R.id.address_input;
    public static final int firstTextInput = R.id.first_text_input;
    public static final int secondTextInput = R.id.second_text_input;
    public static final int thirdTextInput = R.id.third_text_input;
    public static final int toggle = R.id.toggle;
    public static final int firstLayout = R.id.first_layout;
    public static final int secondLayout = R.id.second_layout;
    public static final int thirdLayout = R.id.third_layout;
    public static final int label = R.id.label;
}
