/*
 * Wraps a layout whose root is a single MaterialTextView and exposes it as both root and textView.
 * inflate builds LayoutIds.textItem, and bind casts the root directly with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.di4.LayoutIds;

import com.google.android.material.textview.MaterialTextView;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView root;

    @NonNull
    public final MaterialTextView textView;

    private TextViewBinding(@NonNull MaterialTextView root, @NonNull MaterialTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View view) {
        // bind fails in only two ways: a null view throws NullPointerException with the message
        // rootView, and a root of any other type fails the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        MaterialTextView textView = (MaterialTextView) view;
        return new TextViewBinding(textView, textView);
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.textItem, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
