/*
 * Binds a ConstraintLayout-rooted layout holding three Space views, a dashed divider and an info
 * box to typed fields. bind looks each child up by ID, starting with the start and center spaces,
 * and throws, naming the first missing one. inflate creates the tree from its layout resource and
 * hands the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldevio.android.app.features.common.view.InfoBoxView;
import com.raldevio.design.RoundedDashView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoBoxSpacedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedDashView bestDeal;

  /**
   * The three Space fields map to IDs as follows: divider3 to centerSpace, imageCal to startSpace
   * and titleMainSection to endSpace.
   */
  @NonNull
  public final Space divider3;

  @NonNull
  public final Space imageCal;

  @NonNull
  public final InfoBoxView imageDots;

  @NonNull
  public final Space titleMainSection;

  private InfoBoxSpacedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedDashView bestDeal, @NonNull Space divider3, @NonNull Space imageCal,
      @NonNull InfoBoxView imageDots, @NonNull Space titleMainSection) {
    this.rootView = rootView;
    this.bestDeal = bestDeal;
    this.divider3 = divider3;
    this.imageCal = imageCal;
    this.imageDots = imageDots;
    this.titleMainSection = titleMainSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBoxSpacedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break jumps to the error path with id at the lookup that failed. If only spacedInfoBox
    // is missing, every Space and the dash are resolved first and the message names spacedInfoBox.
    missingId: {
      id = app.di4.ViewIds.startSpace;
      Space imageCal = ViewBindings.findChildViewById(rootView, id);
      if (imageCal == null) {
        break missingId;
      }

      id = app.di4.ViewIds.centerSpace;
      Space divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.dash;
      RoundedDashView bestDeal = ViewBindings.findChildViewById(rootView, id);
      if (bestDeal == null) {
        break missingId;
      }

      id = app.di4.ViewIds.endSpace;
      Space titleMainSection = ViewBindings.findChildViewById(rootView, id);
      if (titleMainSection == null) {
        break missingId;
      }

      id = app.di4.ViewIds.spacedInfoBox;
      InfoBoxView imageDots = ViewBindings.findChildViewById(rootView, id);
      if (imageDots == null) {
        break missingId;
      }

      // The cast runs only after all five children are found. A root that is not a
      // ConstraintLayout then fails with ClassCastException rather than the missing-view message.
      return new InfoBoxSpacedBinding((ConstraintLayout) rootView, bestDeal, divider3, imageCal,
          imageDots, titleMainSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InfoBoxSpacedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, with parent still giving layout
    // params. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(app.di4.LayoutIds.infoBoxSpaced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
