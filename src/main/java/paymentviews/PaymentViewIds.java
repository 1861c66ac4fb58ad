/*
 * Exposes view resource ids as static fields, copied from R when the class is first loaded.
 */
package paymentviews;

import resources.R;

/** View ids of the payment views' bindings. */
public abstract class PaymentViewIds {
    public static int container = R.id.container;
    public static int payButton = R.id.pay_button;
    public static int processingView = R.id.processing_view;
}
