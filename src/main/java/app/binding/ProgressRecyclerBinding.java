/*
 * Binds a CoordinatorLayout from LayoutIds.progressRecycler to its app bar, progress bar, toolbar
 * and list. The one-argument inflate delegates with no parent. The three-argument one inflates and
 * optionally attaches. Both end in bind, which checks the four ids in order and throws naming the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ProgressRecyclerBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ProgressBar progressBar;

  /**
   * Bound independently of appBar; the lookup searches the root's whole subtree, so the toolbar
   * need not be a direct child of the root.
   */
  public final MaterialToolbar toolbar;

  public final RecyclerView recyclerView;

  private ProgressRecyclerBinding(
      CoordinatorLayout rootView,
      AppBarLayout appBar,
      ProgressBar progressBar,
      MaterialToolbar toolbar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  public  CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ProgressRecyclerBinding inflate(LayoutInflater inflater) {
    // With a null parent, attachToParent must stay false, as it does here, since addView would
    // otherwise be called on null.
    return inflate(inflater, null, false);
  }

  public static ProgressRecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.progressRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressRecyclerBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses ViewIds.recyclerView; the id must match the layout, or the missing-view exception
      // fires even if a list exists under another id.
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups pass.
      return new ProgressRecyclerBinding((CoordinatorLayout) rootView, appBar, progressBar, toolbar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
