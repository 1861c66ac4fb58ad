/*
 * Contract for carrying out a payment action for a checkout. It takes the checkout and payment
 * method models, a payment code, the repository, optional SDK settings and browser info, a
 * coroutine scope and a subsequent-payment flag.
 */
package app.checkout;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.model3.BrowserInfo;
import app.model3.CheckoutModel;
import app.model3.PaymentMethodModel;

import app.settings2.SDKSettings;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import payments.repository.PaymentRepository;

public interface ActionProcessor {
   /**
    * The trailing Continuation and the Object return type are the Java form of a Kotlin suspend
    * function. The result is either a CheckoutResult or the coroutine suspension marker.
    */
   @Nullable
   Object process(@NotNull Context context, @NotNull CheckoutModel checkoutModel, @NotNull PaymentMethodModel paymentMethodModel, @NotNull String paymentCode, @NotNull PaymentRepository paymentRepository, @Nullable SDKSettings sdkSettings, @NotNull CoroutineScope scope, @Nullable BrowserInfo browserInfo, boolean isSubsequentPayment, @NotNull Continuation<? super CheckoutResult> continuation);
}
