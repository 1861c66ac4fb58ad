/*
 * Exposes layout resource ids as static fields, copied from R when the class is first loaded.
 */
package paymentviews;

import resources.R;

/** Layout ids of the payment views' bindings. */
public abstract class PaymentLayouts {
    public static int frame = R.layout.frame;
    public static int payButton = R.layout.pay_button;
    public static int processingPayment = R.layout.processing_payment;
}
