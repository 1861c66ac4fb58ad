/*
 * Member injection from the component side: the dialog's injected fields are set only once a
 * component calls inject with that dialog.
 */
package features.payment.args;

import com.raldevio.android.app.payment.spreedly.SpreedlyPaymentDialogFragment;

/** Lets the fragment component fill in the Spreedly payment dialog's members. */
public interface PaymentArgsInjector {
    void inject(SpreedlyPaymentDialogFragment fragment);
}
