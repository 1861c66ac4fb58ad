/*
 * Gives typed access to the switch row layout: the title and subtitle texts, the toggle switch, a
 * divider and the constraint helpers (a barrier and three guidelines). inflate builds the views
 * from LayoutIds.item_switch, attaches them to the parent only when asked, and calls bind. bind
 * fetches each child in a fixed order and stops at the first id with no matching view, turning
 * that id into its resource name for a NullPointerException. contentContainer is not looked up: it
 * is the root cast to ConstraintLayout, the same object getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSwitchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final Guideline bottomGuideline;

  public final ConstraintLayout contentContainer;

  public final View divider;

  public final Guideline middleGuideline;

  public final Guideline topGuideline;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  public final MaterialSwitch toggleSwitch;

  private ItemSwitchBinding(ConstraintLayout rootView, Barrier barrier,
      Guideline bottomGuideline, ConstraintLayout contentContainer,
      View divider, Guideline middleGuideline, Guideline topGuideline,
      MaterialTextView subtitleText, MaterialTextView titleText,
      MaterialSwitch toggleSwitch) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomGuideline = bottomGuideline;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.middleGuideline = middleGuideline;
    this.topGuideline = topGuideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater read the parent's layout
    // parameters, while attaching stays a separate step.
    View root = inflater.inflate(LayoutIds.item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSwitchBinding bind(View rootView) {
    // Kept outside the labeled block so the throw after it can report the id that failed.
    int id;
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot trigger the missing-view path.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = ViewIds.toggleSwitch;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new ItemSwitchBinding((ConstraintLayout) rootView, barrier, bottomGuideline,
          contentContainer, divider, middleGuideline, topGuideline, subtitleText, titleText,
          toggleSwitch);
    }
    // Only the first missing id in lookup order is reported. For example, if both the divider and
    // toggleSwitch are absent, the message carries the divider's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
