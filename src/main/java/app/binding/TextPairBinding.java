/*
 * Binds a ConstraintLayout-rooted layout with title, description and value text views and an icon
 * to typed fields. inflate creates the tree from its layout resource and passes the root to bind.
 * bind looks up each child by ID and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields map to IDs as follows: Promotion to titleText, blurView to descriptionText,
   * buttonLayout to pairIcon and valText to valueText.
   */
  @NonNull
  public final MaterialTextView Promotion;

  @NonNull
  public final MaterialTextView blurView;

  @NonNull
  public final AppCompatImageView buttonLayout;

  @NonNull
  public final MaterialTextView valText;

  private TextPairBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView Promotion,
      @NonNull MaterialTextView blurView, @NonNull AppCompatImageView buttonLayout,
      @NonNull MaterialTextView valText) {
    this.rootView = rootView;
    this.Promotion = Promotion;
    this.blurView = blurView;
    this.buttonLayout = buttonLayout;
    this.valText = valText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id at the failed lookup. With descriptionText and valueText both missing, the
    // message names descriptionText, which is checked second.
    missingId: {
      id = app.di4.ViewIds.titleText;
      MaterialTextView Promotion = ViewBindings.findChildViewById(rootView, id);
      if (Promotion == null) {
        break missingId;
      }

      id = app.di4.ViewIds.descriptionText;
      MaterialTextView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = app.di4.ViewIds.pairIcon;
      AppCompatImageView buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = app.di4.ViewIds.valueText;
      MaterialTextView valText = ViewBindings.findChildViewById(rootView, id);
      if (valText == null) {
        break missingId;
      }

      // Three MaterialTextView parameters share a type, so swapping two would still compile but
      // bind the wrong views. The root cast runs only after all four lookups succeed and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new TextPairBinding((ConstraintLayout) rootView, Promotion, blurView, buttonLayout,
          valText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. Passing attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(app.di4.LayoutIds.textPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
