/*
 * Wraps a layout whose root is itself a MaterialButton: inflate builds it from LayoutIds.button,
 * and bind casts the given view so that root and button are the same object, with no child
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di4.LayoutIds;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
    public final MaterialButton button;

    private final MaterialButton root;

    private ButtonBinding(MaterialButton root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException naming rootView; a non-null view of
        // another type fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ButtonBinding((MaterialButton) rootView, (MaterialButton) rootView);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return root;
    }
}
