/*
 * Callback told when a PaymentMethod is selected, along with an expanded flag.
 */
package app.checkout.core;

import com.adyen.checkout.components.core.PaymentMethod;

public interface PaymentMethodListener
{
    void onPaymentMethodSelected( boolean expanded, PaymentMethod method);

}
