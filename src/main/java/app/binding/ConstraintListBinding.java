/*
 * Gives typed access to the content view and list inside a ConstraintLayout inflated from
 * LayoutIds.constraintList. inflate creates the tree and passes it to bind, which resolves both
 * children by id and throws, naming the id, when either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ConstraintListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type under ViewIds.contentView is accepted.
   */
  public final View contentView;

  public final RecyclerView recyclerView;

  private ConstraintListBinding(
      ConstraintLayout rootView,
      View contentView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
  }

  @Override
  public  ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; parent.addView below does the attaching, so a
    // null parent works only with attachToParent false.
    View root = inflater.inflate(LayoutIds.constraintList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConstraintListBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.itemsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ConstraintListBinding((ConstraintLayout) rootView, contentView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
