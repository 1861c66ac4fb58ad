/*
 * Adapts isToggleActivated into an Activation.Provider. The activation flag is not stored here but
 * queried from the fragment each time isActivated is called.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Activation;
import com.raldevio.android.modules.checkout.payment.PaymentMethodListForCartFragment;

/**
 * Lambda wrapper around {@link PaymentMethodListForCartFragment#isToggleActivated}.
 */
public final class PaymentMethodListForCartFragment$$Lambda$3 implements Activation.Provider {
  /**
   * The fragment consulted on every isActivated call.
   */
  private final PaymentMethodListForCartFragment owner;

  private PaymentMethodListForCartFragment$$Lambda$3(PaymentMethodListForCartFragment owner) {
    this.owner = owner;
  }

  @LambdaForm$Hidden
  public boolean isActivated() {
    // The answer is recomputed on each call, so it reflects the fragment's state at that moment.
    return PaymentMethodListForCartFragment.isToggleActivated(owner);
  }

  private static Activation.Provider get$Lambda(PaymentMethodListForCartFragment owner) {
    return new PaymentMethodListForCartFragment$$Lambda$3(owner);
  }

  public static Activation.Provider lambdaFactory$(PaymentMethodListForCartFragment owner) {
    // A new provider per call, each tied to one fragment.
    return new PaymentMethodListForCartFragment$$Lambda$3(owner);
  }
}
