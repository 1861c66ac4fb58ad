/*
 * Wraps a view that is itself a FrameLayout and exposes it as both root and frame, with no child
 * lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout frame;

    private FrameLayoutBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View view) {
        // This check throws for null even though the parameter is marked @NonNull, because the
        // annotation is not enforced at run time.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frame = (FrameLayout) view;
        return new FrameLayoutBinding(frame, frame);
    }
}
