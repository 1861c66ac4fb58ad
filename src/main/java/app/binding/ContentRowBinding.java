/*
 * Binds a row made of a title, a subtitle, an icon and an action button. Its views are inflated
 * straight into a parent supplied by the caller, so that parent becomes the binding root. bind
 * finds the four views among the root's descendants in a fixed order and throws a
 * NullPointerException naming the first missing id. Here parent is mandatory and there is no
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentRowBinding implements ViewBinding {
    public final MaterialButton actionButton;

    public final AppCompatImageView iconImage;

    public final MaterialTextView subtitleText;

    public final MaterialTextView titleText;

    /**
     * Typed as plain View because the root is whatever view bind received; after inflate it is the
     * parent that was passed in.
     */
    private final View root;

    private ContentRowBinding(View root, MaterialTextView titleText, AppCompatImageView iconImage,
            MaterialButton actionButton, MaterialTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ContentRowBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id holds the id of the lookup that failed; e.g. if titleText2 and
        // iconImage resolve but actionButton does not, the message names actionButton.
        missingId: {
            id = ViewIds.titleText2;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.subtitleText2;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ContentRowBinding(rootView, titleText, iconImage, actionButton, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly so that a null parent fails with a message naming it before any
        // inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Views are inflated directly into the parent, which then serves as the root.
        inflater.inflate(LayoutIds.contentRow, parent);
        // Because parent itself is bound, the lookups also search any children it already held,
        // and calling inflate twice on one parent adds a second set of views.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
