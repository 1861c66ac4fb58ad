/*
 * Keeps the root of layout_text_view and its single title text view. inflate creates the tree and
 * bind finds the title by id once, so callers set the text through titleTv instead of searching
 * the tree.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of layout_text_view: a row with one title text. */
public final class LayoutTextViewBinding implements ViewBinding {

    private final View rootView;
    public final TextView titleTv;

    private LayoutTextViewBinding(View rootView, TextView titleTv) {
        this.rootView = rootView;
        this.titleTv = titleTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView attaches the row when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTextViewBinding bind(View rootView) {
        return new LayoutTextViewBinding(rootView, rootView.findViewById(R.id.title_tv));
    }
}
