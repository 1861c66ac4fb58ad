/*
 * Exposes CheckoutPassengerListFragment's static applyPassenger as an RxJava Func1. The captured
 * fragment is combined with each Passenger that passes through, and the helper's result is
 * emitted.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.checkout.passengers.CheckoutPassengerListFragment;

/**
 * Lambda wrapper around {@link CheckoutPassengerListFragment#applyPassenger}.
 */
public final class CheckoutPassengerListFragment$$Lambda$2 implements Func1 {
  /**
   * Set once; every mapped item is paired with this same fragment.
   */
  private final CheckoutPassengerListFragment owner;

  private CheckoutPassengerListFragment$$Lambda$2(CheckoutPassengerListFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object passenger) {
    // Anything but a Passenger fails the cast here with ClassCastException.
    return CheckoutPassengerListFragment.applyPassenger(owner, (Passenger) passenger);
  }

  private static Func1 get$Lambda(CheckoutPassengerListFragment owner) {
    return new CheckoutPassengerListFragment$$Lambda$2(owner);
  }

  public static Func1 lambdaFactory$(CheckoutPassengerListFragment owner) {
    // Creates a separate wrapper per call, each holding its own fragment.
    return new CheckoutPassengerListFragment$$Lambda$2(owner);
  }
}
