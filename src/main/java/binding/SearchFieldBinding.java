/*
 * Holds typed references to a root view and three children of a search field layout: an
 * auto-complete text view, a TextInputLayout and a TextView. bind looks each child up by id under
 * the given view and throws if any is absent, and inflate inflates the layout into a parent and
 * then binds that parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class SearchFieldBinding implements androidx.viewbinding.ViewBinding {

    private final View rootView;
    public final AppCompatAutoCompleteTextView autoCompleteText;

    public final TextInputLayout inputLayout;

    public final TextView textView;

    private SearchFieldBinding(View view, AppCompatAutoCompleteTextView appCompatAutoCompleteTextView, TextInputLayout textInputLayout, TextView textView) {
        this.rootView = view;
        this.autoCompleteText = appCompatAutoCompleteTextView;
        this.inputLayout = textInputLayout;
        this.textView = textView;

    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static SearchFieldBinding bind(View view) {
        // id is reassigned before each lookup, so when one fails it still holds that view's id;
        // for example, if autoCompleteText is found but inputLayout is not, the exception names
        // ViewIds.inputLayout.
        int id = ViewIds.autoCompleteText;
        AppCompatAutoCompleteTextView appCompatAutoCompleteTextView = (AppCompatAutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (appCompatAutoCompleteTextView != null) {
            id = ViewIds.inputLayout;
            TextInputLayout textInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null) {
                id = ViewIds.textView;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    return new SearchFieldBinding(view, appCompatAutoCompleteTextView, textInputLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SearchFieldBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the layout to viewGroup, so the children are found
            // under the parent and getRoot later returns the parent itself rather than the
            // inflated layout.
            inflater.inflate(LayoutIds.searchField, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
