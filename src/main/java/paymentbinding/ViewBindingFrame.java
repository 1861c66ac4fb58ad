/*
 * View binding whose root is a FrameLayout. inflate first builds the layout detached, adds it to
 * the parent only on request, and then wraps the root in a binding.
 */
package paymentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import paymentviews.PaymentLayouts;

import androidx.viewbinding.ViewBinding;

public final class ViewBindingFrame implements ViewBinding {

    private final FrameLayout rootView;

    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    public static ViewBindingFrame bind(View rootView) {
        // A null root is rejected at once with its parameter name.
        if (rootView == null)
            throw new NullPointerException("rootView");

        // The cast assumes the layout's root is a FrameLayout; any other view type fails here.
        return new ViewBindingFrame((FrameLayout) rootView);
    }

    public static ViewBindingFrame inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false means the parent's layout params apply but nothing is attached yet;
        // attaching is left to the flag below.
        View obj = inflater.inflate(PaymentLayouts.frame, parent, false);
        if (attachToParent) {
            parent.addView(obj);
        }

        return bind(obj);
    }

    private ViewBindingFrame(FrameLayout root) {
        this.rootView = root;
    }

}
