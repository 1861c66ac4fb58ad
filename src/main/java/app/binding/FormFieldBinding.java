/*
 * Binds the three views of the form field layout. inflate builds the tree from
 * LayoutIds.form_field and passes it to bind, which looks up the title, the input field and the
 * input layout by id, in that order. The first missing view stops the lookups, and its resource
 * name is put into a NullPointerException. Otherwise the root is cast to LinearLayout and kept as
 * the result of getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.design.FormEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class FormFieldBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FormEditText inputField;

  public final TextInputLayout inputLayout;

  public final MaterialTextView titleText;

  private FormFieldBinding(LinearLayout rootView, FormEditText inputField,
      TextInputLayout inputLayout, MaterialTextView titleText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormFieldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters. addView below
    // does the attaching when asked.
    View root = inflater.inflate(LayoutIds.form_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormFieldBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.formTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      FormEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FormFieldBinding((LinearLayout) rootView, inputField, inputLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
