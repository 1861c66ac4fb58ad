/*
 * Turns a PaymentActionHtmlRender into the HTML render screen action, and turns any other action
 * into an ErrorAction that names the class actually received.
 */
package app.checkout;

import android.content.Context;

import app.model3.CheckoutModel;
import app.model3.PaymentActionHtmlRender;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HtmlRenderActionHandler implements ActionHandler {
   @Nullable
   public Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation) {
      String code;
      // A null payment code is passed on as the empty string. Both branches return a value at
      // once, so resolve never suspends.
      return action instanceof PaymentActionHtmlRender ? new PaymentAction.ShowHtmlRenderScreen((PaymentActionHtmlRender)action, (code = paymentModel.getCode()) == null ? "" : code, paymentModel) : new PaymentAction.ErrorAction("Expected PaymentActionHtmlRender found: " + action.getClass().getName(), paymentModel);
   }
}
