/*
 * Binds the textPair layout: a LinearLayout root with two text views. bind looks up firstText and
 * then secondText by ID and throws on the first miss, naming it. inflate creates the view tree and
 * passes it to bind, and getRoot returns the outer LinearLayout.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView firstText;
    public final TextView secondText;

    private TextPairBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * id is assigned inside each lookup call, so when a lookup returns null, id holds the ID of
     * that child. If firstText is found but secondText is not, id is ViewIds.secondText, and the
     * code below turns it into a resource name for the message.
     */
    public static TextPairBinding bind(View view) {
        int id;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.firstText);
        if (firstText != null) {
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.secondText);
            if (secondText != null) {
                return new TextPairBinding((LinearLayout) view, firstText, secondText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, then adds the root to parent only on request; attachToParent
     * true with a null parent fails at addView.
     */
    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.textPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
