package features.payment.args;

import com.raldevio.android.app.payment.spreedly.SpreedlyPaymentDialogFragment;

/** Injects the Spreedly payment dialog (the fragment component implements it). */
public interface PaymentArgsInjector {
    void inject(SpreedlyPaymentDialogFragment spreedlyPaymentDialogFragment);
}
