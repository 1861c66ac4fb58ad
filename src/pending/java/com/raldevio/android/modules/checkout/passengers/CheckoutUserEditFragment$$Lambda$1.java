/*
 * Maps each emitted User through CheckoutUserEditFragment's static applyUser as an RxJava Func1,
 * with the fragment bound once at creation.
 */
package com.raldevio.android.modules.checkout.passengers;

import com.raldevio.android.core.napi.model.User;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.checkout.passengers.CheckoutUserEditFragment;

/**
 * Lambda wrapper around {@link CheckoutUserEditFragment#applyUser}.
 */
public final class CheckoutUserEditFragment$$Lambda$1 implements Func1 {
  /**
   * Supplied by the factory and used as the first argument on every call.
   */
  private final CheckoutUserEditFragment owner;

  private CheckoutUserEditFragment$$Lambda$1(CheckoutUserEditFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object user) {
    // The cast to User throws ClassCastException for any other type; null passes through.
    return CheckoutUserEditFragment.applyUser(owner, (User) user);
  }

  private static Func1 get$Lambda(CheckoutUserEditFragment owner) {
    return new CheckoutUserEditFragment$$Lambda$1(owner);
  }

  public static Func1 lambdaFactory$(CheckoutUserEditFragment owner) {
    // Each call yields a new wrapper tied to its fragment.
    return new CheckoutUserEditFragment$$Lambda$1(owner);
  }
}
