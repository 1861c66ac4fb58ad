/*
 * Binds a ConstraintLayout-rooted screen layout to typed fields. The layout holds two StopMapView
 * children, a ComposeView, an info box, three dashed dividers, several text and image views, and
 * layout helpers: a guideline, a barrier and a group. inflate creates the tree from its layout
 * resource and passes the root to bind. bind resolves twenty children by ID in a fixed order and
 * throws, naming the first it cannot find. The root is reachable both through getRoot and through
 * the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.raldevio.android.app.features.common.view.InfoBoxView;
import com.raldevio.android.app.features.search.views.StopMapView;
import com.raldevio.design.RoundedDashView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StopMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ComposeView under ViewIds.composeView. It differs from the Guideline field bestDeal
   * only in letter case.
   */
  @NonNull
  public final ComposeView Bestdeal;

  @NonNull
  public final Space Map;

  @NonNull
  public final MaterialTextView ProgressBarFoot;

  /**
   * Bound to firstStopMap, while linearLayout, the other StopMapView, is bound to secondStopMap.
   */
  @NonNull
  public final StopMapView animatorSet;

  @NonNull
  public final Guideline bestDeal;

  @NonNull
  public final MaterialTextView bestDealHdrAddress;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The three dashes map as follows: divider2 to upperDash, divider3 to middleDash and divider5 to
   * dash.
   */
  @NonNull
  public final RoundedDashView divider2;

  @NonNull
  public final RoundedDashView divider3;

  @NonNull
  public final RoundedDashView divider5;

  @NonNull
  public final InfoBoxView imageCal;

  @NonNull
  public final Barrier imageDots;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final MaterialTextView leftLay;

  @NonNull
  public final StopMapView linearLayout;

  /**
   * ConstraintLayout applies a Group's visibility to every view it references, so changing the
   * visibility of list changes those views together.
   */
  @NonNull
  public final Group list;

  /**
   * listView and lottieBroken hold the primaryText and secondaryText views. ProgressBarFoot,
   * bestDealHdrAddress and leftLay hold headerText, subtitleText and detailText.
   */
  @NonNull
  public final MaterialTextView listView;

  @NonNull
  public final MaterialTextView lottieBroken;

  @NonNull
  public final LinearLayout resultsHdrInfoSection;

  /**
   * A plain TextView under ViewIds.label, the only text field here not typed as MaterialTextView.
   */
  @NonNull
  public final TextView textView;

  /**
   * Bound to trailingIcon, while the other image field, left, is bound to icon.
   */
  @NonNull
  public final AppCompatImageView titleMainSection;

  private StopMapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView Bestdeal,
      @NonNull Space Map, @NonNull MaterialTextView ProgressBarFoot, @NonNull StopMapView animatorSet,
      @NonNull Guideline bestDeal, @NonNull MaterialTextView bestDealHdrAddress,
      @NonNull ConstraintLayout container, @NonNull RoundedDashView divider2,
      @NonNull RoundedDashView divider3, @NonNull RoundedDashView divider5,
      @NonNull InfoBoxView imageCal, @NonNull Barrier imageDots, @NonNull AppCompatImageView left,
      @NonNull MaterialTextView leftLay, @NonNull StopMapView linearLayout, @NonNull Group list,
      @NonNull MaterialTextView listView, @NonNull MaterialTextView lottieBroken,
      @NonNull LinearLayout resultsHdrInfoSection, @NonNull TextView textView,
      @NonNull AppCompatImageView titleMainSection) {
    this.rootView = rootView;
    this.Bestdeal = Bestdeal;
    this.Map = Map;
    this.ProgressBarFoot = ProgressBarFoot;
    this.animatorSet = animatorSet;
    this.bestDeal = bestDeal;
    this.bestDealHdrAddress = bestDealHdrAddress;
    this.container = container;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.imageCal = imageCal;
    this.imageDots = imageDots;
    this.left = left;
    this.leftLay = leftLay;
    this.linearLayout = linearLayout;
    this.list = list;
    this.listView = listView;
    this.lottieBroken = lottieBroken;
    this.resultsHdrInfoSection = resultsHdrInfoSection;
    this.textView = textView;
    this.titleMainSection = titleMainSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMapFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Twenty lookups run in a fixed order, and a break leaves id at the one that failed. With
    // composeView present but startSpace and group both missing, the message names startSpace,
    // because it is looked up second.
    missingId: {
      id = app.di4.ViewIds.composeView;
      ComposeView Bestdeal = ViewBindings.findChildViewById(rootView, id);
      if (Bestdeal == null) {
        break missingId;
      }

      id = app.di4.ViewIds.startSpace;
      Space Map = ViewBindings.findChildViewById(rootView, id);
      if (Map == null) {
        break missingId;
      }

      id = app.di4.ViewIds.headerText;
      MaterialTextView ProgressBarFoot = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBarFoot == null) {
        break missingId;
      }

      id = app.di4.ViewIds.firstStopMap;
      StopMapView animatorSet = ViewBindings.findChildViewById(rootView, id);
      if (animatorSet == null) {
        break missingId;
      }

      id = app.di4.ViewIds.guideline;
      Guideline bestDeal = ViewBindings.findChildViewById(rootView, id);
      if (bestDeal == null) {
        break missingId;
      }

      id = app.di4.ViewIds.subtitleText;
      MaterialTextView bestDealHdrAddress = ViewBindings.findChildViewById(rootView, id);
      if (bestDealHdrAddress == null) {
        break missingId;
      }

      // The cast happens after six lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here, ahead of any missing-view error from upperDash onward.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = app.di4.ViewIds.upperDash;
      RoundedDashView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.middleDash;
      RoundedDashView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.dash;
      RoundedDashView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = app.di4.ViewIds.infoBox;
      InfoBoxView imageCal = ViewBindings.findChildViewById(rootView, id);
      if (imageCal == null) {
        break missingId;
      }

      id = app.di4.ViewIds.barrier;
      Barrier imageDots = ViewBindings.findChildViewById(rootView, id);
      if (imageDots == null) {
        break missingId;
      }

      id = app.di4.ViewIds.icon;
      AppCompatImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = app.di4.ViewIds.detailText;
      MaterialTextView leftLay = ViewBindings.findChildViewById(rootView, id);
      if (leftLay == null) {
        break missingId;
      }

      id = app.di4.ViewIds.secondStopMap;
      StopMapView linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = app.di4.ViewIds.group;
      Group list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = app.di4.ViewIds.primaryText;
      MaterialTextView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = app.di4.ViewIds.secondaryText;
      MaterialTextView lottieBroken = ViewBindings.findChildViewById(rootView, id);
      if (lottieBroken == null) {
        break missingId;
      }

      id = app.di4.ViewIds.linearContainer;
      LinearLayout resultsHdrInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (resultsHdrInfoSection == null) {
        break missingId;
      }

      id = app.di4.ViewIds.label;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = app.di4.ViewIds.trailingIcon;
      AppCompatImageView titleMainSection = ViewBindings.findChildViewById(rootView, id);
      if (titleMainSection == null) {
        break missingId;
      }

      // container is passed both as rootView and as the container field. The remaining arguments
      // follow the constructor's parameter order, not the lookup order. Misplacing one between two
      // same-typed parameters, such as the RoundedDashView or StopMapView pairs, would still
      // compile and would swap those views.
      return new StopMapFragmentBinding(container, Bestdeal, Map,
          ProgressBarFoot, animatorSet, bestDeal, bestDealHdrAddress, container, divider2,
          divider3, divider5, imageCal, imageDots, left, leftLay, linearLayout, list, listView,
          lottieBroken, resultsHdrInfoSection, textView, titleMainSection);
    }
    // The message carries the resource name of the failing ID. An ID with no resource entry makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StopMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself while parent still supplies the layout
    // params. Attaching with addView afterwards requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(app.di4.LayoutIds.stopMapFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
