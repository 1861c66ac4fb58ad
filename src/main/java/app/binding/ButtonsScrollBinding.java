/*
 * Wraps a view tree inflated from LayoutIds.buttonsScroll, giving typed access to its two buttons,
 * frame, included layout, list and scroll view. inflate builds the tree and hands it to bind. bind
 * looks up each child by id in a fixed order and fails on the first absent one, naming it. Only
 * when all six are found does it call the private constructor, so every field of a returned
 * instance holds a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ButtonsScrollBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button;

  public final FrameLayout frameLayout;

  /**
   * Typed wrapper over the view with id ViewIds.includedLayout, produced by
   * FrameLayoutBinding.bind rather than holding the raw view.
   */
  public final FrameLayoutBinding includedLayout;

  /**
   * Holds the view found under ViewIds.itemsRecyclerView.
   */
  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final MaterialButton button2;

  private ButtonsScrollBinding(
      ConstraintLayout rootView,
      MaterialButton button,
      FrameLayout frameLayout,
      FrameLayoutBinding includedLayout,
      RecyclerView recyclerView,
      NestedScrollView scrollView,
      MaterialButton button2) {
    this.rootView = rootView;
    this.button = button;
    this.frameLayout = frameLayout;
    this.includedLayout = includedLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.button2 = button2;
  }

  @Override
  public  ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonsScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view; attaching is done separately below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.buttonsScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonsScrollBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      FrameLayoutBinding includedLayout_;
      if (includedLayout == null) {
        break missingId;
      }
      // Only reached once the included view exists; any exception thrown inside
      // FrameLayoutBinding.bind passes straight out of this method.
      includedLayout_ = FrameLayoutBinding.bind(includedLayout);

      id = ViewIds.itemsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout; it
      // runs only after all six lookups succeed.
      return new ButtonsScrollBinding((ConstraintLayout) rootView, button, frameLayout,
          includedLayout_, recyclerView, scrollView, button2);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, and
    // itself throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
