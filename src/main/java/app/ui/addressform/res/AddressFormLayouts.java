/*
 * A static int holding the resource id of the address form layout.
 */
package app.ui.addressform.res;

import com.raldevio.android.R;

/** The layout that AddressFormBinding inflates. */
public final class AddressFormLayouts {
    public static final int addressForm = R.layout.address_form;
}
