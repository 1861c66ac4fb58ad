/*
 * Binds the CoordinatorLayout from LayoutIds.toolbarList to a list and a toolbar. inflate creates
 * and optionally attaches the tree. bind looks the list up first and the toolbar second, and
 * throws with the resource name of whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ToolbarListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Filled from ViewIds.listRecyclerView.
   */
  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  private ToolbarListBinding(
      CoordinatorLayout rootView,
      RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public  CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ToolbarListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.toolbarList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarListBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups have passed here; a root that is not a CoordinatorLayout would still fail the
      // cast.
      return new ToolbarListBinding((CoordinatorLayout) rootView, recyclerView, toolbar);
    }
    // id is left at the failing lookup's value, so the message gives, for example, the list's
    // resource name when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
