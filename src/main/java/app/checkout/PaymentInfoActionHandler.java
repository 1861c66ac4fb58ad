/*
 * Maps a PaymentInfoAction to a screen action. When the action carries a UI it becomes a dynamic
 * screen, and otherwise the static info screen. Any other action type yields an ErrorAction that
 * names its class.
 */
package app.checkout;

import android.content.Context;

import app.enrollment3.PaymentInfoAction;
import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentInfoActionHandler implements ActionHandler {
   /**
    * Keeps the most recent mismatch message on the handler instance, so the text remains from one
    * call to the next on the same handler.
    */
   @Nullable
   private String errorMessage;

   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      String code;
      if (action instanceof PaymentInfoAction) {
         Object result;
         // A non-null UI takes precedence over the static screen. In both branches a null payment
         // code is replaced by the empty string.
         if (((PaymentInfoAction)action).getUi() != null) {
            result = new PaymentAction.ShowDynamicScreen(((PaymentInfoAction)action).getUi(), (code = paymentModel.getCode()) != null ? code : "", paymentModel);
         } else {
            result = new PaymentAction.ShowStaticInfoScreen((PaymentInfoAction)action, (code = paymentModel.getCode()) != null ? code : "", paymentModel);
         }

         return result;
      } else {
         // The message names the class actually received, for example the action's runtime class,
         // so a wrong routing can be traced from the error.
         this.errorMessage = "Expected PaymentInfoAction found: " + action.getClass().getName();
         String message = this.errorMessage;
         return new PaymentAction.ErrorAction(message != null ? message : "", paymentModel);
      }
   }
}
