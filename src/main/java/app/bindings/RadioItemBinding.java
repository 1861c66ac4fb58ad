/*
 * Mirrors OptionItemBinding field for field but inflates LayoutIds.radioItem. Its typed references
 * cover a barrier, a separator, an icon, a radio button and a title, with the ConstraintLayout
 * root also exposed as contentLayout. inflate creates the row detached, adds it to the parent only
 * on request, and binds the row itself. bind resolves the five children by id and throws on the
 * first absent one, so every view field holds a found view.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import resid.LayoutIds;
import resid.ViewIds;

public final class RadioItemBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Barrier barrier;

    public final View separator;

    public final RoundCornerImageView icon;

    public final ConstraintLayout contentLayout;

    public final MaterialRadioButton radioButton;

    public final AppCompatTextView title;

    private RadioItemBinding(ConstraintLayout rootLayout, Barrier barrier,
            View separator, RoundCornerImageView icon,
            ConstraintLayout contentLayout, MaterialRadioButton radioButton,
            AppCompatTextView title) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.separator = separator;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.radioButton = radioButton;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static RadioItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attach is passed as false so the parent can supply layout params without adding the row.
        // The row is added manually below, which dereferences parent only when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.radioItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Assigning id ahead of every search lets the message after the block identify the
            // earliest missing child, in the order barrier, separator, icon, radioButton, title.
            id = ViewIds.barrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ViewIds.icon;
            RoundCornerImageView icon = (RoundCornerImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root itself, cast rather than searched for, so contentLayout and rootLayout
            // point to one view. A non-ConstraintLayout root throws ClassCastException at this
            // cast.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.radioButton;
            MaterialRadioButton radioButton = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = ViewIds.title;
            AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new RadioItemBinding((ConstraintLayout) rootView, barrier, separator, icon,
                    contentLayout, radioButton, title);
        }
        // Reports the id left by whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
