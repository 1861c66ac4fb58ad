/*
 * A dependency-injection hook: the service is handed in so its fields can be filled.
 */
package app.payment.dropin;

import com.raldevio.android.app.payment.AdyenDropInService;

/**
 * Lets the service component fill in the fields of the Adyen drop-in service.
 */
public interface DropInPaymentInjector {
    void inject(AdyenDropInService service);
}
