/*
 * Binds a ConstraintLayout-rooted row with a switch, icon, title and subtitle to typed fields.
 * bind looks up the switch first, then the icon, title and subtitle, and throws with the name of
 * the first ID it cannot find. inflate creates the tree and routes its root through bind. The root
 * is exposed both through getRoot and through the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView left;

  @NonNull
  public final MaterialTextView listView;

  @NonNull
  public final MaterialTextView signEntitlement;

  @NonNull
  public final MaterialSwitch topBG;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView left,
      @NonNull MaterialTextView listView, @NonNull MaterialTextView signEntitlement,
      @NonNull MaterialSwitch topBG) {
    this.rootView = rootView;
    this.container = container;
    this.left = left;
    this.listView = listView;
    this.signEntitlement = signEntitlement;
    this.topBG = topBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id at the failed lookup. With switchIcon and switchSubtitle both missing, the
    // message names switchIcon.
    missingId: {
      id = app.di4.ViewIds.toggle;
      MaterialSwitch topBG = ViewBindings.findChildViewById(rootView, id);
      if (topBG == null) {
        break missingId;
      }

      id = app.di4.ViewIds.switchIcon;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = app.di4.ViewIds.switchTitle;
      MaterialTextView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Cast once toggle, switchIcon and switchTitle are found. A root that is not a
      // ConstraintLayout throws ClassCastException here, before switchSubtitle is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = app.di4.ViewIds.switchSubtitle;
      MaterialTextView signEntitlement = ViewBindings.findChildViewById(rootView, id);
      if (signEntitlement == null) {
        break missingId;
      }

      // The first two arguments are the same cast root, filling both rootView and container.
      return new SwitchRowBinding(container, container, left, listView,
          signEntitlement, topBG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root itself, with parent still giving the
    // layout params. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(app.di4.LayoutIds.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
