/*
 * Binds the CoordinatorLayout inflated from LayoutIds.mainCoordinator to twenty-one child views
 * found by id, plus the root itself as coordinatorLayout. The children are groups, floating action
 * buttons, text views, two fragment containers, two nested layouts and a toolbar. inflate creates
 * the tree, optionally attaches it, and hands it to bind. bind resolves the children one by one in
 * a fixed order and aborts on the first missing id with an exception that names it. The
 * constructor is private, so every instance comes out of bind with every lookup having succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class MainCoordinatorBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Group is a ConstraintLayout helper that controls the visibility of the views it references;
   * here it is looked up like any other child.
   */
  public final Group group;

  public final FloatingActionButton fab;

  public final MaterialTextView textView;

  public final LinearLayout linearLayout;

  public final MaterialTextView textViewSecondary;

  public final ExtendedFloatingActionButton extendedFab;

  public final Group group2;

  public final FloatingActionButton fab2;

  public final MaterialTextView textView3;

  public final ConstraintLayout constraintLayout;

  public final Group group3;

  public final FloatingActionButton fab3;

  public final MaterialTextView textView4;

  public final ExtendedFloatingActionButton extendedFab2;

  public final MaterialTextView textView5;

  /**
   * Holds the view with id ViewIds.resultsNavHost; the field name and the id differ, so a search
   * by one will not turn up the other.
   */
  public final FragmentContainerView fragmentContainer;

  public final FragmentContainerView fragmentContainer2;

  public final Group group4;

  public final FloatingActionButton fab4;

  public final MaterialTextView textView6;

  /**
   * Not looked up: bind sets it to the root itself, so it is the same object getRoot returns.
   */
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Looked up last, after the root cast, so a missing toolbar is reported only when every other
   * child is present.
   */
  public final MaterialToolbar toolbar;

  /**
   * Only called from bind, which passes views already checked for null; it stores the references
   * as given.
   */
  private MainCoordinatorBinding(
      CoordinatorLayout rootView,
      Group group,
      FloatingActionButton fab,
      MaterialTextView textView,
      LinearLayout linearLayout,
      MaterialTextView textViewSecondary,
      ExtendedFloatingActionButton extendedFab,
      Group group2,
      FloatingActionButton fab2,
      MaterialTextView textView3,
      ConstraintLayout constraintLayout,
      Group group3,
      FloatingActionButton fab3,
      MaterialTextView textView4,
      ExtendedFloatingActionButton extendedFab2,
      MaterialTextView textView5,
      FragmentContainerView fragmentContainer,
      FragmentContainerView fragmentContainer2,
      Group group4,
      FloatingActionButton fab4,
      MaterialTextView textView6,
      CoordinatorLayout coordinatorLayout,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.group = group;
    this.fab = fab;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.textViewSecondary = textViewSecondary;
    this.extendedFab = extendedFab;
    this.group2 = group2;
    this.fab2 = fab2;
    this.textView3 = textView3;
    this.constraintLayout = constraintLayout;
    this.group3 = group3;
    this.fab3 = fab3;
    this.textView4 = textView4;
    this.extendedFab2 = extendedFab2;
    this.textView5 = textView5;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainer2 = fragmentContainer2;
    this.group4 = group4;
    this.fab4 = fab4;
    this.textView6 = textView6;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object as coordinatorLayout.
   */
  @Override
  public  CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  public static MainCoordinatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainCoordinatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the manual addView below attaches when requested
    // while the inflater still returns the layout's own root, which bind needs.
    View root = inflater.inflate(LayoutIds.mainCoordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainCoordinatorBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are absent: with both fab and
      // toolbar missing, fab is reported because its check runs first.
      id = ViewIds.group;
      // ViewBindings.findChildViewById returns null rather than throwing when no descendant
      // carries the id, which is what lets each step fall through to break.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.textViewSecondary;
      MaterialTextView textViewSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondary == null) {
        break missingId;
      }

      id = ViewIds.extendedFab;
      ExtendedFloatingActionButton extendedFab = ViewBindings.findChildViewById(rootView, id);
      if (extendedFab == null) {
        break missingId;
      }

      id = ViewIds.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.fab2;
      FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = ViewIds.textView3;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      // Found as a descendant by id; this nested ConstraintLayout is a different view from the
      // root CoordinatorLayout.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = ViewIds.fab3;
      FloatingActionButton fab3 = ViewBindings.findChildViewById(rootView, id);
      if (fab3 == null) {
        break missingId;
      }

      id = ViewIds.textView4;
      MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.extendedFab2;
      ExtendedFloatingActionButton extendedFab2 = ViewBindings.findChildViewById(rootView, id);
      if (extendedFab2 == null) {
        break missingId;
      }

      id = ViewIds.textView5;
      MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.resultsNavHost;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer2;
      FragmentContainerView fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = ViewIds.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = ViewIds.fab4;
      FloatingActionButton fab4 = ViewBindings.findChildViewById(rootView, id);
      if (fab4 == null) {
        break missingId;
      }

      id = ViewIds.textView6;
      MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root itself, not a lookup; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the toolbar is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // fab and fab2, would still compile but put each view in the other's field.
      return new MainCoordinatorBinding((CoordinatorLayout) rootView, group, fab, textView,
          linearLayout, textViewSecondary, extendedFab, group2, fab2, textView3, constraintLayout,
          group3, fab3, textView4, extendedFab2, textView5, fragmentContainer, fragmentContainer2,
          group4, fab4, textView6, coordinatorLayout, toolbar);
    }
    // id holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry, and throws Resources.NotFoundException itself if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
