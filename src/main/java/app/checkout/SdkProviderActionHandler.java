/*
 * Turns a PaymentActionSdkProvider into the SDK provider screen action, and turns any other action
 * into an ErrorAction that names the class actually received.
 */
package app.checkout;

import android.content.Context;

import app.enrollment3.PaymentActionSdkProvider;
import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkProviderActionHandler implements ActionHandler {
   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      String code;
      // A null payment code is passed on as the empty string. Both branches return a value at
      // once, so resolve never suspends.
      return action instanceof PaymentActionSdkProvider ? new PaymentAction.ShowGooglePayScreen((PaymentActionSdkProvider)action, (code = paymentModel.getCode()) == null ? "" : code, paymentModel) : new PaymentAction.ErrorAction("Expected PaymentActionSdkProvider found: " + action.getClass().getName(), paymentModel);
   }
}
