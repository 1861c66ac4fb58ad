/*
 * Wraps CheckoutPassengerEditFragment's static applyPassenger as an RxJava Func1, pairing the
 * captured fragment with each emitted Passenger and returning the helper's result.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.checkout.passengers.CheckoutPassengerEditFragment;

/**
 * Lambda wrapper around {@link CheckoutPassengerEditFragment#applyPassenger}.
 */
public final class CheckoutPassengerEditFragment$$Lambda$1 implements Func1 {
  /**
   * Captured once, then reused as the first argument for every emitted item.
   */
  private final CheckoutPassengerEditFragment owner;

  private CheckoutPassengerEditFragment$$Lambda$1(CheckoutPassengerEditFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object passenger) {
    // The raw Func1 argument is cast to Passenger; any other type fails with ClassCastException
    // before the helper runs.
    return CheckoutPassengerEditFragment.applyPassenger(owner, (Passenger) passenger);
  }

  private static Func1 get$Lambda(CheckoutPassengerEditFragment owner) {
    return new CheckoutPassengerEditFragment$$Lambda$1(owner);
  }

  public static Func1 lambdaFactory$(CheckoutPassengerEditFragment owner) {
    // Each call yields a new wrapper bound to the given fragment.
    return new CheckoutPassengerEditFragment$$Lambda$1(owner);
  }
}
