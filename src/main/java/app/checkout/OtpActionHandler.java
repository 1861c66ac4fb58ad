/*
 * Maps an OTP action to a screen action. When the action carries a UI it becomes a dynamic screen,
 * and otherwise the static OTP screen. Any other action type yields an ErrorAction that names its
 * class.
 */
package app.checkout;

import android.content.Context;

import app.enrollment3.PaymentActionOtp;
import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OtpActionHandler implements ActionHandler {
   @Nullable
   private String errorMessage;

   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      String code;
      if (action instanceof PaymentActionOtp) {
         Object result;
         // A non-null UI takes precedence over the static screen. In both branches a null payment
         // code is replaced by the empty string.
         if (((PaymentActionOtp)action).getUi() != null) {
            result = new PaymentAction.ShowDynamicScreen(((PaymentActionOtp)action).getUi(), (code = paymentModel.getCode()) != null ? code : "", paymentModel);
         } else {
            result = new PaymentAction.ShowStaticOtpScreen((PaymentActionOtp)action, (code = paymentModel.getCode()) != null ? code : "", paymentModel);
         }

         return result;
      } else {
         // The message is stored in the field first and then read back, which is why the null
         // check on the next lines never falls back to the empty string.
         this.errorMessage = "Expected PaymentActionOtp found: " + action.getClass().getName();
         String message = this.errorMessage;
         return new PaymentAction.ErrorAction(message != null ? message : "", paymentModel);
      }
   }
}
