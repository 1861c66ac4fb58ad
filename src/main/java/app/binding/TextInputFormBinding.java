/*
 * Binds the LinearLayout from LayoutIds.textInputForm to two input layouts and two edit texts.
 * bind resolves all four by id, layouts first and edit texts second. It either returns a binding
 * whose fields are all non-null or throws naming the first missing id. The inflate overloads only
 * create the tree and then defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class TextInputFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextInputLayout inputLayout;

  public final TextInputLayout inputLayout2;

  /**
   * Looked up by its own id, independently of inputLayout; bind does not check which layout
   * contains which edit text.
   */
  public final TextInputEditText inputEditText;

  public final TextInputEditText inputEditText2;

  private TextInputFormBinding(
      LinearLayout rootView,
      TextInputLayout inputLayout,
      TextInputLayout inputLayout2,
      TextInputEditText inputEditText,
      TextInputEditText inputEditText2) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputLayout2 = inputLayout2;
    this.inputEditText = inputEditText;
    this.inputEditText2 = inputEditText2;
  }

  @Override
  public  LinearLayout getRoot() {
    return rootView;
  }

  public static TextInputFormBinding inflate(LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  public static TextInputFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below does it when asked and
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.textInputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputFormBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.inputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      // Edit texts are looked up after both layouts, so if inputLayout2 and inputEditText are both
      // missing, the message names the resource of ViewIds.inputLayout2.
      id = ViewIds.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds.inputEditText2;
      TextInputEditText inputEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText2 == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new TextInputFormBinding((LinearLayout) rootView, inputLayout, inputLayout2,
          inputEditText, inputEditText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
