/*
 * View binding for an address form layout. inflate adds the layout's views under a given parent,
 * then bind looks up nine required children by resource id and keeps them as public fields.
 * Because the layout is attached to the parent and that parent is what gets bound, getRoot returns
 * the parent group itself. A missing child makes bind throw, so any binding that is returned holds
 * nine non-null views.
 */
package app.ui.addressform;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.addressform.res.AddressFormIds;
import app.ui.addressform.res.AddressFormLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressFormBinding implements ViewBinding {
    public final AddressFormInput addressInput;
    public final AdyenTextInputEditText firstTextInput;
    public final TextInputLayout firstLayout;
    public final TextView label;
    private final View rootView;
    public final AdyenTextInputEditText secondTextInput;
    public final TextInputLayout secondLayout;
    public final SwitchCompat toggle;
    public final AdyenTextInputEditText thirdTextInput;
    public final TextInputLayout thirdLayout;

    /**
     * Private, so instances come only from bind, after every view has passed its null check.
     */
    private AddressFormBinding(View view, AddressFormInput addressFormInput, AdyenTextInputEditText adyenTextInputEditText, AdyenTextInputEditText adyenTextInputEditText2, AdyenTextInputEditText adyenTextInputEditText3, SwitchCompat switchCompat, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextView textView) {
        this.rootView = view;
        this.addressInput = addressFormInput;
        this.firstTextInput = adyenTextInputEditText;
        this.secondTextInput = adyenTextInputEditText2;
        this.thirdTextInput = adyenTextInputEditText3;
        this.toggle = switchCompat;
        this.firstLayout = textInputLayout;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
        this.label = textView;
    }

    /**
     * Looks up the children one by one in a fixed order, and i always holds the id of the latest
     * lookup. When a lookup fails, control drops out of the nesting with i still naming the
     * missing view, and the exception message reports that view.
     */
    public static AddressFormBinding bind(View view) {
        int i = AddressFormIds.addressInput;
        // findChildViewById returns null when no descendant has the id, and that null is what
        // drives the failure path below.
        AddressFormInput addressFormInput = (AddressFormInput) ViewBindings.findChildViewById(view, i);
        if (addressFormInput != null) {
            i = AddressFormIds.firstTextInput;
            AdyenTextInputEditText adyenTextInputEditText = (AdyenTextInputEditText) ViewBindings.findChildViewById(view, i);
            if (adyenTextInputEditText != null) {
                i = AddressFormIds.secondTextInput;
                AdyenTextInputEditText adyenTextInputEditText2 = (AdyenTextInputEditText) ViewBindings.findChildViewById(view, i);
                if (adyenTextInputEditText2 != null) {
                    i = AddressFormIds.thirdTextInput;
                    AdyenTextInputEditText adyenTextInputEditText3 = (AdyenTextInputEditText) ViewBindings.findChildViewById(view, i);
                    if (adyenTextInputEditText3 != null) {
                        i = AddressFormIds.toggle;
                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, i);
                        if (switchCompat != null) {
                            i = AddressFormIds.firstLayout;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                            if (textInputLayout != null) {
                                i = AddressFormIds.secondLayout;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                                if (textInputLayout2 != null) {
                                    i = AddressFormIds.thirdLayout;
                                    TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                                    if (textInputLayout3 != null) {
                                        i = AddressFormIds.label;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            return new AddressFormBinding(view, addressFormInput, adyenTextInputEditText, adyenTextInputEditText2, adyenTextInputEditText3, switchCompat, textInputLayout, textInputLayout2, textInputLayout3, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the failing id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The parent is required, because the layout is inflated straight into it and bind then
     * searches that same parent for the children.
     */
    public static AddressFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the new views to viewGroup, so
        // the binding built next uses viewGroup as its root.
        layoutInflater.inflate(AddressFormLayouts.addressForm, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
