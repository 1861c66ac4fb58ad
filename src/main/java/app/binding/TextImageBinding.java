/*
 * Binds a ConstraintLayout holding a title text, an icon image and a subtitle text. inflate
 * creates LayoutIds.textImage without attaching it and passes the result to bind. bind checks
 * title, icon and subtitle in that order and throws with the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class TextImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * title and subtitle share a type, so only the IDs used in bind keep them apart.
     */
    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView subtitle;

    private TextImageBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialTextView title,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView subtitle
    ) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View view) {
        // The order matters for error reporting: a layout lacking both icon and subtitle reports
        // ViewIds.icon.
        int id = ViewIds.title;
        MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ViewIds.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ViewIds.subtitle;
                MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // The constructor order is title, icon, subtitle; swapping the two text views
                    // would still compile but bind them the wrong way round.
                    return new TextImageBinding((ConstraintLayout) view, title, icon, subtitle);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.textImage, parent, false);
        // When attach is true, the caller must supply a parent, since addView is called on it
        // directly.
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
