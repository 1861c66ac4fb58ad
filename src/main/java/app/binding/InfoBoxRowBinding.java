/*
 * Binds a ConstraintLayout-rooted row layout to typed references for its label text, icon, dashed
 * divider and end space. bind resolves the children in the order label, icon, dash, end space and
 * throws, naming the first one absent. inflate creates the tree and routes its root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldevio.design.RoundedDashView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoBoxRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedDashView divider5;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final Space listView;

  @NonNull
  public final MaterialTextView titleMainSection;

  private InfoBoxRowBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedDashView divider5,
      @NonNull AppCompatImageView left, @NonNull Space listView,
      @NonNull MaterialTextView titleMainSection) {
    this.rootView = rootView;
    this.divider5 = divider5;
    this.left = left;
    this.listView = listView;
    this.titleMainSection = titleMainSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBoxRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id at the failed lookup: with rowIcon and endSpace both missing, the error
    // names rowIcon. The constructor's argument order differs from the lookup order, so when
    // adding a view, match the two by name.
    missingId: {
      id = app.di4.ViewIds.labelText;
      MaterialTextView titleMainSection = ViewBindings.findChildViewById(rootView, id);
      if (titleMainSection == null) {
        break missingId;
      }

      id = app.di4.ViewIds.rowIcon;
      AppCompatImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = app.di4.ViewIds.dash;
      RoundedDashView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.endSpace;
      Space listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast only once all four children are found. A root of another type then throws
      // ClassCastException.
      return new InfoBoxRowBinding((ConstraintLayout) rootView, divider5, left, listView,
          titleMainSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InfoBoxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root while parent still shapes its
    // layout params. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(app.di4.LayoutIds.infoBoxRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
