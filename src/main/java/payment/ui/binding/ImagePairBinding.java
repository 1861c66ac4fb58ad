/*
 * Binds the imagePair layout: a ConstraintLayout root with two images and a title text. bind
 * resolves the children by ID in order and throws on the first absent one, naming it. inflate
 * creates the view tree and passes it to bind, and getRoot returns the ConstraintLayout.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatTextView title;

    private ImagePairBinding(ConstraintLayout root, AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatTextView title) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.title = title;
    }

    /**
     * id is set before each lookup, so after a null result it still holds the failing ID. The root
     * must be a ConstraintLayout or the cast in the constructor call fails.
     */
    public static ImagePairBinding bind(View view) {
        int id;
        AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id = ViewIds.firstImage);
        if (firstImage != null) {
            AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id = ViewIds.secondImage);
            if (secondImage != null) {
                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, id = ViewIds.titleText);
                if (title != null) {
                    return new ImagePairBinding((ConstraintLayout) view, firstImage, secondImage, title);
                }
            }
        }
        // For example, when firstImage resolves but secondImage does not, id is
        // ViewIds.secondImage and its resource name ends up in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflation never attaches directly; the root is added to parent afterwards only when
     * attachToParent is true, and parent must then be non-null.
     */
    public static ImagePairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
