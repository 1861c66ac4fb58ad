/*
 * Binds a row of title text, icon, spacer and subtitle text that is inflated straight into a
 * caller's parent, making that parent the root. bind resolves the four views by id in a fixed
 * order and throws a NullPointerException naming the first one missing. It uses the same
 * titleText2, iconImage and subtitleText2 ids as ContentRowBinding, with a Space where that row
 * has a button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpacedRowBinding implements ViewBinding {
    public final AppCompatImageView iconImage;

    public final Space spacer;

    public final MaterialTextView subtitleText;

    public final MaterialTextView titleText;

    /**
     * Plain View root: after inflate it is the parent that was passed in, otherwise it is whatever
     * view bind was given.
     */
    private final View root;

    private SpacedRowBinding(View root, MaterialTextView titleText, AppCompatImageView iconImage,
            Space spacer, MaterialTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SpacedRowBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last id tried, so a break reports that one; with title and icon present but
        // no spacer, the message names the spacer resource.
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

            id = ViewIds.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.subtitleText2;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new SpacedRowBinding(rootView, titleText, iconImage, spacer, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SpacedRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException naming parent, before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Views are inflated directly into the parent, which then serves as the root.
        inflater.inflate(LayoutIds.spacedRow, parent);
        // Binding parent means its earlier children are searched as well as the newly inflated
        // row.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
