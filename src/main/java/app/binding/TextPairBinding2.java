/*
 * Binds a LinearLayout that holds a title and a subtitle text. inflate builds the tree from
 * LayoutIds.textPair2 against the optional parent, adds it when asked, and hands the root to bind.
 * bind finds both texts by the plain titleText and subtitleText ids and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding2 implements ViewBinding {
    public final MaterialTextView subtitleText;

    public final MaterialTextView titleText;

    private final LinearLayout root;

    private TextPairBinding2(LinearLayout root, MaterialTextView titleText,
            MaterialTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TextPairBinding2 bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first missing view: with no titleText, id is left at that id and
        // subtitleText is never searched for.
        missingId: {
            id = ViewIds.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast is the last step and runs only after both
            // lookups succeed.
            return new TextPairBinding2((LinearLayout) rootView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent calls addView on parent, so parent must then be non-null; with
        // false, parent serves only to build layout params.
        View root = inflater.inflate(LayoutIds.textPair2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
