/*
 * Binds one fragment to its static handleCartPassenger helper and exposes the pair as an
 * Actions.ArgFunction. Each call casts its argument to CartPassenger and returns the helper's
 * result unchanged.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.passengers.AbstractCheckoutEditPassengerFragment;
import unnamed.Actions;

/**
 * Lambda wrapper around {@link AbstractCheckoutEditPassengerFragment#handleCartPassenger}.
 */
public final class AbstractCheckoutEditPassengerFragment$$Lambda$1 implements Actions.ArgFunction {
  /**
   * The fragment fixed at construction, passed as the helper's first argument on every call.
   */
  private final AbstractCheckoutEditPassengerFragment owner;

  private AbstractCheckoutEditPassengerFragment$$Lambda$1(AbstractCheckoutEditPassengerFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object passenger) {
    // Any argument that is not a CartPassenger throws ClassCastException here; null passes the
    // cast and reaches the helper.
    return AbstractCheckoutEditPassengerFragment.handleCartPassenger(owner, (CartPassenger) passenger);
  }

  private static Actions.ArgFunction get$Lambda(AbstractCheckoutEditPassengerFragment owner) {
    return new AbstractCheckoutEditPassengerFragment$$Lambda$1(owner);
  }

  /**
   * Builds a fresh instance per call, because each instance is tied to one fragment.
   */
  public static Actions.ArgFunction lambdaFactory$(AbstractCheckoutEditPassengerFragment owner) {
    return new AbstractCheckoutEditPassengerFragment$$Lambda$1(owner);
  }
}
