/*
 * Acts as a View.OnClickListener that passes each click, together with the clicked view, to
 * handleSecondClick on the fragment bound at creation.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.payment.PaymentMethodListForCartFragment;

/**
 * Lambda wrapper around {@link PaymentMethodListForCartFragment#handleSecondClick}.
 */
public final class PaymentMethodListForCartFragment$$Lambda$2 implements View.OnClickListener {
  /**
   * Stays the same for the listener's lifetime; every click is routed to this fragment.
   */
  private final PaymentMethodListForCartFragment owner;

  private PaymentMethodListForCartFragment$$Lambda$2(PaymentMethodListForCartFragment owner) {
    this.owner = owner;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    // Delegates the click entirely, so the behavior lives in handleSecondClick.
    PaymentMethodListForCartFragment.handleSecondClick(owner, view);
  }

  private static View.OnClickListener get$Lambda(PaymentMethodListForCartFragment owner) {
    return new PaymentMethodListForCartFragment$$Lambda$2(owner);
  }

  public static View.OnClickListener lambdaFactory$(PaymentMethodListForCartFragment owner) {
    // Each call returns a new listener bound to the given fragment.
    return new PaymentMethodListForCartFragment$$Lambda$2(owner);
  }
}
