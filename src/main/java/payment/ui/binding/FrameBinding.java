/*
 * Wraps the FrameLayout root of LayoutIds.frame without looking up any children. inflate creates
 * the view, bind checks it is non-null and casts it, and getRoot returns that same view.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    private final FrameLayout root;
    private FrameBinding(FrameLayout root) {
        this.root = root;
    }

    /**
     * A null view fails with a NullPointerException carrying the text rootView; a view that is not
     * a FrameLayout fails at the cast.
     */
    public static FrameBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding((FrameLayout) view);
    }

    /**
     * Shortcut that passes no parent and never attaches the result.
     */
    public static FrameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FrameBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
