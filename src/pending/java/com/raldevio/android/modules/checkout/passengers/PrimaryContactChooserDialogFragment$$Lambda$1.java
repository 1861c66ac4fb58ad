/*
 * Exposes the static comparePassengers as a raw Comparator for ordering CartPassenger items. It
 * captures nothing, so one shared instance serves every caller.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Comparator;

import com.raldevio.android.modules.checkout.passengers.PrimaryContactChooserDialogFragment;

/**
 * Lambda wrapper around {@link PrimaryContactChooserDialogFragment#comparePassengers}.
 */
public final class PrimaryContactChooserDialogFragment$$Lambda$1 implements Comparator {
  /**
   * Created when the class loads; since it holds no fields, sharing it cannot make one sort affect
   * another.
   */
  private static final PrimaryContactChooserDialogFragment$$Lambda$1 instance = new PrimaryContactChooserDialogFragment$$Lambda$1();

  private PrimaryContactChooserDialogFragment$$Lambda$1() {
  }

  @Override
  @LambdaForm$Hidden
  public int compare(Object first, Object second) {
    // Both arguments are cast to CartPassenger, and the sign of the result comes straight from
    // comparePassengers.
    return PrimaryContactChooserDialogFragment.comparePassengers((CartPassenger) first, (CartPassenger) second);
  }

  public static Comparator lambdaFactory$() {
    // Unlike the capturing wrappers, this returns the same object on every call.
    return instance;
  }
}
