/*
 * Wraps a layout whose root is itself the single TextView, so root and text refer to the same
 * object; inflate creates it from LayoutIds.text and bind only checks and casts it.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
    private final TextView root;
    public final TextView text;

    private TextBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    public static TextBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root doubles as the text view; a root that is not a TextView fails at this cast.
        TextView text = (TextView) view;
        return new TextBinding(text, text);
    }

    /**
     * Inflates unattached, then adds the view to parent when attachToParent is true, which needs a
     * non-null parent.
     */
    public static TextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
