/*
 * Binds a ConstraintLayout-rooted item layout to typed references for its four text views, a
 * guideline, an icon and a dashed divider. inflate creates the tree from the layout resource and
 * hands the root to bind. bind resolves each child by ID in a fixed order and throws, naming the
 * first one that is missing. The root is exposed twice, through getRoot and through container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.raldevio.design.RoundedDashView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashedTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Logout holds the headerText view, Titanfile the guideline, adapter the rowIcon image and
   * divider5 the dash.
   */
  @NonNull
  public final MaterialTextView Logout;

  @NonNull
  public final Guideline Titanfile;

  @NonNull
  public final AppCompatImageView adapter;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedDashView divider5;

  /**
   * downHdrAddress, separator and titleChangePassword hold the views under primaryText,
   * tertiaryText and secondaryText, in that order.
   */
  @NonNull
  public final MaterialTextView downHdrAddress;

  @NonNull
  public final MaterialTextView separator;

  @NonNull
  public final MaterialTextView titleChangePassword;

  private DashedTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView Logout,
      @NonNull Guideline Titanfile, @NonNull AppCompatImageView adapter,
      @NonNull ConstraintLayout container, @NonNull RoundedDashView divider5,
      @NonNull MaterialTextView downHdrAddress, @NonNull MaterialTextView separator,
      @NonNull MaterialTextView titleChangePassword) {
    this.rootView = rootView;
    this.Logout = Logout;
    this.Titanfile = Titanfile;
    this.adapter = adapter;
    this.container = container;
    this.divider5 = divider5;
    this.downHdrAddress = downHdrAddress;
    this.separator = separator;
    this.titleChangePassword = titleChangePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashedTextItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each break leaves this block with id naming the lookup that failed, and only a full run
    // reaches the return. If guideline and dash were both missing, the message would name
    // guideline, the earlier of the two.
    missingId: {
      id = app.di4.ViewIds.headerText;
      MaterialTextView Logout = ViewBindings.findChildViewById(rootView, id);
      if (Logout == null) {
        break missingId;
      }

      id = app.di4.ViewIds.guideline;
      Guideline Titanfile = ViewBindings.findChildViewById(rootView, id);
      if (Titanfile == null) {
        break missingId;
      }

      id = app.di4.ViewIds.rowIcon;
      AppCompatImageView adapter = ViewBindings.findChildViewById(rootView, id);
      if (adapter == null) {
        break missingId;
      }

      // The cast sits between lookups. Once headerText, guideline and rowIcon are found, a root
      // that is not a ConstraintLayout throws ClassCastException here, even if dash or primaryText
      // is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = app.di4.ViewIds.dash;
      RoundedDashView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.primaryText;
      MaterialTextView downHdrAddress = ViewBindings.findChildViewById(rootView, id);
      if (downHdrAddress == null) {
        break missingId;
      }

      id = app.di4.ViewIds.tertiaryText;
      MaterialTextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = app.di4.ViewIds.secondaryText;
      MaterialTextView titleChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (titleChangePassword == null) {
        break missingId;
      }

      return new DashedTextItemBinding(container, Logout, Titanfile, adapter,
          container, divider5, downHdrAddress, separator, titleChangePassword);
    }
    // getResourceName turns the numeric ID into its resource name for the message. An ID with no
    // resource entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DashedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item's own root while parent still shapes its layout params.
    // Passing attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(app.di4.LayoutIds.dashedTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
