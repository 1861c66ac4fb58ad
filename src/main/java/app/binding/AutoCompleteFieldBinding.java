/*
 * Binds a LinearLayout-rooted layout to typed references for its divider, info box, auto-complete
 * text view and text input layout. inflate creates the view tree and passes its root to bind. bind
 * resolves each child by ID and either builds the binding or throws, naming the first child it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldevio.android.app.features.common.view.InfoBoxView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final InfoBoxView errorView;

  @NonNull
  public final MaterialAutoCompleteTextView savedPassengerTextView;

  @NonNull
  public final TextInputLayout savedPassengersField;

  private AutoCompleteFieldBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull InfoBoxView errorView, @NonNull MaterialAutoCompleteTextView savedPassengerTextView,
      @NonNull TextInputLayout savedPassengersField) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorView = errorView;
    this.savedPassengerTextView = savedPassengerTextView;
    this.savedPassengersField = savedPassengersField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed, and the
    // return is reached only when all four views exist. If fieldInfoBox and textInputLayout were
    // both absent, the message would name fieldInfoBox, since it is checked first.
    missingId: {
      id = app.di4.ViewIds.separatorView;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = app.di4.ViewIds.fieldInfoBox;
      InfoBoxView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = app.di4.ViewIds.autoCompleteText;
      MaterialAutoCompleteTextView savedPassengerTextView = ViewBindings.findChildViewById(rootView, id);
      if (savedPassengerTextView == null) {
        break missingId;
      }

      id = app.di4.ViewIds.textInputLayout;
      TextInputLayout savedPassengersField = ViewBindings.findChildViewById(rootView, id);
      if (savedPassengersField == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type therefore fails
      // here with ClassCastException instead of the missing-view message.
      return new AutoCompleteFieldBinding((LinearLayout) rootView, divider, errorView, savedPassengerTextView,
          savedPassengersField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AutoCompleteFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent still supplies the layout params. Passing attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(app.di4.LayoutIds.autoCompleteField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
