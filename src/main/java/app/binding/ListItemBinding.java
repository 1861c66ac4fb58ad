/*
 * Binds a list row layout with a leading and a trailing icon, label and value texts, three divider
 * views and two guidelines. inflate creates the views from LayoutIds.list_item and defers to bind.
 * bind resolves the children by id in a fixed order and builds the binding only when every one is
 * present. On the first lookup that returns null, the block is left, the last id tried is turned
 * into its resource name, and a NullPointerException carrying that name is thrown. listContainer
 * is the root cast to ConstraintLayout, so it and getRoot refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout listContainer;

  public final Guideline endGuideline;

  public final View firstDivider;

  public final AppCompatImageView leadingIcon;

  public final MaterialTextView labelText;

  public final View secondDivider;

  public final Guideline startGuideline;

  public final AppCompatImageView trailingIcon;

  public final View thirdDivider;

  public final MaterialTextView valueText;

  private ListItemBinding(ConstraintLayout rootView,
      ConstraintLayout listContainer, Guideline endGuideline,
      View firstDivider, AppCompatImageView leadingIcon,
      MaterialTextView labelText, View secondDivider,
      Guideline startGuideline, AppCompatImageView trailingIcon,
      View thirdDivider, MaterialTextView valueText) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.endGuideline = endGuideline;
    this.firstDivider = firstDivider;
    this.leadingIcon = leadingIcon;
    this.labelText = labelText;
    this.secondDivider = secondDivider;
    this.startGuideline = startGuideline;
    this.trailingIcon = trailingIcon;
    this.thirdDivider = thirdDivider;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout parameters;
    // whether to attach is decided on the next line. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(LayoutIds.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // The thirdDivider field is filled from the view carrying ViewIds.divider, not from an id
      // named after the field.
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // Comes from the root itself, so no id lookup or missing-view check applies.
      ConstraintLayout listContainer = (ConstraintLayout) rootView;

      id = ViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, listContainer, endGuideline,
          firstDivider, leadingIcon, labelText, secondDivider, startGuideline, trailingIcon,
          thirdDivider, valueText);
    }
    // When several views are missing, only the first in lookup order is named. For example, if
    // both labelText and trailingIcon are absent, the message names the resource of labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
