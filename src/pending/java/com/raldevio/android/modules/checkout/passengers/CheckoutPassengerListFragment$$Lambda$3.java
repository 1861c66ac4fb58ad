/*
 * Adapts processCartPassenger into an Actions.ArgFunction, a separate target from the
 * handleCartPassenger wrapper for the same fragment. Each call passes the bound fragment and one
 * CartPassenger to the helper and returns its result.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import com.raldevio.android.modules.checkout.passengers.CheckoutPassengerListFragment;

/**
 * Lambda wrapper around {@link CheckoutPassengerListFragment#processCartPassenger}.
 */
public final class CheckoutPassengerListFragment$$Lambda$3 implements Actions.ArgFunction {
  /**
   * The fragment given to the factory, passed along unchanged on every call.
   */
  private final CheckoutPassengerListFragment owner;

  private CheckoutPassengerListFragment$$Lambda$3(CheckoutPassengerListFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object passenger) {
    // ClassCastException is thrown for any non-CartPassenger argument before processCartPassenger
    // is reached.
    return CheckoutPassengerListFragment.processCartPassenger(owner, (CartPassenger) passenger);
  }

  private static Actions.ArgFunction get$Lambda(CheckoutPassengerListFragment owner) {
    return new CheckoutPassengerListFragment$$Lambda$3(owner);
  }

  public static Actions.ArgFunction lambdaFactory$(CheckoutPassengerListFragment owner) {
    // Returns a new instance for each call.
    return new CheckoutPassengerListFragment$$Lambda$3(owner);
  }
}
