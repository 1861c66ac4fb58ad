/*
 * View binding for the selection layout. inflate builds the layout, adds it to the parent when
 * asked, then calls bind. bind looks up the helper text, the input layout and the auto-complete
 * field by id. If any of the three is absent it throws with that view's resource name, so a
 * returned binding always holds all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.android.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class SelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialTextView helperTextTv;

  public final TextInputLayout selectionLayout;

  public final MaterialAutoCompleteTextView selectionTv;

  private SelectionBinding(LinearLayout rootView, MaterialTextView helperTextTv,
      TextInputLayout selectionLayout, MaterialAutoCompleteTextView selectionTv) {
    this.rootView = rootView;
    this.helperTextTv = helperTextTv;
    this.selectionLayout = selectionLayout;
    this.selectionTv = selectionTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added afterwards, so the returned root is the layout's
    // own root, not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectionBinding bind(View rootView) {
    int id;
    // The labelled block is left with break as soon as a view is missing; id still holds that
    // view's id for the message.
    missingId: {
      id = R.id.helper_text_tv;
      MaterialTextView helperTextTv = ViewBindings.findChildViewById(rootView, id);
      if (helperTextTv == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      TextInputLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.selection_tv;
      MaterialAutoCompleteTextView selectionTv = ViewBindings.findChildViewById(rootView, id);
      if (selectionTv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SelectionBinding((LinearLayout) rootView, helperTextTv, selectionLayout, selectionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
