package app.checkout;

import android.content.Context;

import app.model3.CheckoutModel;
import app.model3.PaymentModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns one payment action into a PaymentAction result for the checkout flow.
 */
public interface ActionHandler {
   /**
    * Runs as a suspend call; a null return is allowed by the contract.
    */
   @Nullable
   Object resolve(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull Object action, @NotNull PaymentModel paymentModel, @NotNull Continuation continuation);
}
