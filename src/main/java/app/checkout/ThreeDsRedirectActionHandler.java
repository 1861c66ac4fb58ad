/*
 * Turns a PaymentActionThreeDSecureRedirect into the 3-D Secure redirect screen action, and turns
 * any other action into an ErrorAction that names the class actually received.
 */
package app.checkout;

import android.content.Context;

import app.enrollment3.PaymentActionThreeDSecureRedirect;
import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThreeDsRedirectActionHandler implements ActionHandler {
   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      String code;
      // A null payment code is passed on as the empty string. Both branches return a value at
      // once, so resolve never suspends.
      return action instanceof PaymentActionThreeDSecureRedirect ? new PaymentAction.ShowThreeDSecureRedirectScreen((PaymentActionThreeDSecureRedirect)action, (code = paymentModel.getCode()) == null ? "" : code, paymentModel) : new PaymentAction.ErrorAction("Expected PaymentActionThreeDSecureRedirect found: " + action.getClass().getName(), paymentModel);
   }
}
