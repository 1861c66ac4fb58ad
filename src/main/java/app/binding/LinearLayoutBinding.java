/*
 * Wraps a view that must itself be a LinearLayout and exposes only that root. It has no inflate
 * method and is built by bind from an already inflated view, as FormBinding does for its included
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private LinearLayoutBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearLayoutBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearLayoutBinding((LinearLayout) view);
    }
}
