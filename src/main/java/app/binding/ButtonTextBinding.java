/*
 * Binds a ConstraintLayout that contains a MaterialButton and a MaterialTextView label, found
 * among the root's descendants by id. inflate builds the tree from LayoutIds.buttonText,
 * optionally adds it to the parent, and hands the root to bind, which throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding implements ViewBinding {
    public final MaterialButton button;

    public final MaterialTextView label;

    private final ConstraintLayout root;

    private ButtonTextBinding(ConstraintLayout root, MaterialButton button,
            MaterialTextView label) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it names the missing view: if the
        // button is present but the label is not, the message carries the label's resource name.
        missingId: {
            id = ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.label;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ButtonTextBinding((ConstraintLayout) rootView, button, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only while attachToParent is false, because a true flag calls addView
        // on it.
        View root = inflater.inflate(LayoutIds.buttonText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
