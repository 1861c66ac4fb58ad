package app.viewmodel;

import android.app.Application;

import com.adyen.checkout.components.core.PaymentMethod;

import app.checkout.state.CheckoutConfiguration;
import app.checkout.HttpHeaders;

/**
 * Interface for objects that can start a new payment
 */
public interface PaymentMethodStarter {
    /**
     * Starts a payment for one payment method, using the given configuration and the headers sent
     * with its requests.
     */
    void startPayment(Application application, PaymentMethod paymentMethod,
                      CheckoutConfiguration configuration, HttpHeaders httpHeaders);
}
