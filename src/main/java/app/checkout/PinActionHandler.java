/*
 * Turns a PIN action that carries a UI into a dynamic screen action, passing an empty code when
 * the payment model has none. Anything else becomes an ErrorAction.
 */
package app.checkout;

import android.content.Context;

import app.enrollment3.PaymentActionPin;
import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PinActionHandler implements ActionHandler {
   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      // Both checks must hold. A PaymentActionPin whose getUi() returns null also falls to the
      // error branch, and the message then names PaymentActionPin itself as the class found.
      if (action instanceof PaymentActionPin && ((PaymentActionPin)action).getUi() != null) {
         String code = paymentModel.getCode();
         if (code == null) {
            code = "";
         }

         return new PaymentAction.ShowDynamicScreen(((PaymentActionPin)action).getUi(), code, paymentModel);
      } else {
         String message = "Expected PaymentActionPin with UI found: " + action.getClass().getName();
         return new PaymentAction.ErrorAction(message, paymentModel);
      }
   }
}
