/*
 * View binding for a layout that holds a SwitchCompat. bind finds the switch by id under a root
 * and pairs the two. inflate adds the layout to a parent that must not be null and binds that
 * parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import res.BindingIds;
import res.BindingLayouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchBinding implements ViewBinding {
    private final View rootView;
    public final SwitchCompat switchCompat;

    private SwitchBinding(View rootView, SwitchCompat switchCompat) {
        this.rootView = rootView;
        this.switchCompat = switchCompat;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static SwitchBinding bind(View rootView) {
        int switchId = BindingIds.toggleSwitch;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, switchId);
        // A missing switch throws NullPointerException carrying the id's resource name, so a
        // layout mismatch surfaces at bind time.
        if (switchCompat == null) {
            String resourceName = rootView.getResources().getResourceName(switchId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SwitchBinding(rootView, switchCompat);
    }

    public static SwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with attachment to parent means the returned binding's root is parent, not a
        // newly created view.
        inflater.inflate(BindingLayouts.switchLayout, parent);
        return bind(parent);
    }
}
