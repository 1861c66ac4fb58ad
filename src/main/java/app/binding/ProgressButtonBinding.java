/*
 * Binds a layout that combines an action button, a progress bar with its message text, an icon, a
 * dashed view, a content LinearLayout, two spacers and a constraint Group. inflate builds the tree
 * from LayoutIds.progress_button, attaches it only when asked, and calls bind, which resolves
 * every child by id in a fixed order. The first missing child stops the lookups and is reported by
 * resource name in a NullPointerException. When all children are found, the root is cast to
 * ConstraintLayout and returned through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.design.RoundedDashView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ProgressButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final Space bottomSpacer;

  public final RoundedDashView dashedView;

  public final LinearLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final MaterialTextView messageText;

  public final ProgressBar progressBar;

  public final Space spacer;

  public final Group groupView;

  private ProgressButtonBinding(ConstraintLayout rootView,
      MaterialButton actionButton, Space bottomSpacer,
      RoundedDashView dashedView, LinearLayout contentLayout,
      AppCompatImageView iconImage, MaterialTextView messageText,
      ProgressBar progressBar, Space spacer, Group groupView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomSpacer = bottomSpacer;
    this.dashedView = dashedView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.groupView = groupView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching is done explicitly
    // below, so it happens only on request.
    View root = inflater.inflate(LayoutIds.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressButtonBinding bind(View rootView) {
    // Declared before the labeled block so its value survives the break and names the failing
    // view.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // dashedView is read from ViewIds.dashedDivider, and messageText further down from
      // ViewIds.progressMessageText, so these field names do not match their ids.
      id = ViewIds.dashedDivider;
      RoundedDashView dashedView = ViewBindings.findChildViewById(rootView, id);
      if (dashedView == null) {
        break missingId;
      }

      id = ViewIds.groupView;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progressMessageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ProgressButtonBinding((ConstraintLayout) rootView, actionButton, bottomSpacer,
          dashedView, contentLayout, iconImage, messageText, progressBar, spacer, groupView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message. An id unknown to the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
