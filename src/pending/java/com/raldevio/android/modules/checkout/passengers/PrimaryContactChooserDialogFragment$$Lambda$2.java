/*
 * Routes clicks to PrimaryContactChooserDialogFragment's static onViewClicked, handing it the
 * bound dialog fragment and the clicked view.
 */
package com.raldevio.android.modules.checkout.passengers;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.passengers.PrimaryContactChooserDialogFragment;

/**
 * Lambda wrapper around {@link PrimaryContactChooserDialogFragment#onViewClicked}.
 */
public final class PrimaryContactChooserDialogFragment$$Lambda$2 implements View.OnClickListener {
  /**
   * The dialog fragment bound when the listener is created; every click is reported against it.
   */
  private final PrimaryContactChooserDialogFragment owner;

  private PrimaryContactChooserDialogFragment$$Lambda$2(PrimaryContactChooserDialogFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // Nothing is returned; all click handling happens in onViewClicked.
    PrimaryContactChooserDialogFragment.onViewClicked(owner, view);
  }

  private static View.OnClickListener get$Lambda(PrimaryContactChooserDialogFragment owner) {
    return new PrimaryContactChooserDialogFragment$$Lambda$2(owner);
  }

  public static View.OnClickListener lambdaFactory$(PrimaryContactChooserDialogFragment owner) {
    // A new listener per call, so listeners made for different dialog instances stay separate.
    return new PrimaryContactChooserDialogFragment$$Lambda$2(owner);
  }
}
