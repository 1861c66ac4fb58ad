/*
 * Holds typed references to the views of the dashed card layout so callers avoid repeated id
 * lookups. inflate builds the view tree from LayoutIds.dashed_card, adds it to a parent only when
 * asked, and hands it to bind. bind resolves each required child by id and either builds the
 * binding or throws, naming the first id it could not find. The root is cast to ConstraintLayout
 * and stored twice, as the private root and as cardContainer, so both refer to the same view.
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

import com.raldevio.design.RoundedDashView;
import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class DashedCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout cardContainer;

  public final RoundedDashView dashedDivider;

  public final AppCompatImageView iconImage;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  public final MaterialTextView footerText;

  public final Guideline topGuideline;

  private DashedCardBinding(ConstraintLayout rootView,
      ConstraintLayout cardContainer, RoundedDashView dashedDivider,
      AppCompatImageView iconImage, MaterialTextView subtitleText,
      MaterialTextView titleText, MaterialTextView footerText,
      Guideline topGuideline) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.dashedDivider = dashedDivider;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.footerText = footerText;
    this.topGuideline = topGuideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DashedCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it for layout
    // parameters, while attaching is done on the next lines. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(LayoutIds.dashed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DashedCardBinding bind(View rootView) {
    // Declared outside the labeled block so the failure path below still knows which id was tried
    // last.
    int id;
    missingId: {
      id = ViewIds.cardGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ViewIds.cardFooterText;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it cannot be missing. A root of another
      // type throws ClassCastException here.
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      id = ViewIds.dashedDivider;
      RoundedDashView dashedDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashedDivider == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DashedCardBinding((ConstraintLayout) rootView, cardContainer, dashedDivider,
          iconImage, subtitleText, titleText, footerText, topGuideline);
    }
    // Lookups run in a fixed order, so when several views are missing only the first one in that
    // order is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
