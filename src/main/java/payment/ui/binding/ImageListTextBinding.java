/*
 * Binds the imageListText layout, whose root is a LinearLayout holding a rounded image, a
 * RecyclerView and three text views. inflate builds the view tree and delegates to bind. bind
 * resolves each child by ID in field order and throws on the first one it cannot find. getRoot
 * returns the outer LinearLayout for the caller to display.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageListTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final RoundCornerImageView image;
    public final RecyclerView recyclerView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    private ImageListTextBinding(LinearLayout root, RoundCornerImageView image, RecyclerView recyclerView, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText) {
        this.root = root;
        this.image = image;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Each ID is written into id just before its lookup, so on failure id holds the ID of the
     * child that was absent. The chain stops at the first null, so later children are not looked
     * up.
     */
    public static ImageListTextBinding bind(View view) {
        int id;
        RoundCornerImageView image = (RoundCornerImageView) ViewBindings.findChildViewById(view, id = ViewIds.roundCornerImage);
        if (image != null) {
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.imageListRecyclerView);
            if (recyclerView != null) {
                AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, id = ViewIds.listFirstText);
                if (firstText != null) {
                    AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, id = ViewIds.listSecondText);
                    if (secondText != null) {
                        // The third text is resolved under ViewIds.titleText, not a list-specific
                        // ID, so the layout must contain a view carrying that ID.
                        AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(view, id = ViewIds.titleText);
                        if (thirdText != null) {
                            return new ImageListTextBinding((LinearLayout) view, image, recyclerView, firstText, secondText, thirdText);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. If image and recyclerView resolve but listFirstText
        // does not, id is ViewIds.listFirstText and the exception message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching so the parent only supplies layout parameters, then adds the root
     * manually when asked; attachToParent true with a null parent fails at addView.
     */
    public static ImageListTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.imageListText, parent, false);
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
