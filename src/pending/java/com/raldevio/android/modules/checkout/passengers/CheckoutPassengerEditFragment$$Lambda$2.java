/*
 * Wraps applyPassengerList as an RxJava Func1 that carries two captured values, the fragment and a
 * PassengerData. Each emitted item is cast to a raw ArrayList and passed to the helper together
 * with both captured values.
 */
package com.raldevio.android.modules.checkout.passengers;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Func1;

import com.raldevio.android.modules.checkout.passengers.CheckoutPassengerEditFragment;
import unnamed.PassengerData;

/**
 * Lambda wrapper around {@link CheckoutPassengerEditFragment#applyPassengerList}.
 */
public final class CheckoutPassengerEditFragment$$Lambda$2 implements Func1 {
  private final CheckoutPassengerEditFragment owner;
  /**
   * Fixed at creation, so every item this function maps is paired with the same PassengerData,
   * even if the caller later works with another.
   */
  private final PassengerData passengers;

  private CheckoutPassengerEditFragment$$Lambda$2(CheckoutPassengerEditFragment owner, PassengerData passengers) {
    this.owner = owner;
    this.passengers = passengers;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object list) {
    // The list is cast only to raw ArrayList, so its element types are not checked here.
    return CheckoutPassengerEditFragment.applyPassengerList(owner, passengers, (ArrayList) list);
  }

  private static Func1 get$Lambda(CheckoutPassengerEditFragment owner, PassengerData passengers) {
    return new CheckoutPassengerEditFragment$$Lambda$2(owner, passengers);
  }

  public static Func1 lambdaFactory$(CheckoutPassengerEditFragment owner, PassengerData passengers) {
    // A new wrapper per call, each with its own pair of captured values.
    return new CheckoutPassengerEditFragment$$Lambda$2(owner, passengers);
  }
}
