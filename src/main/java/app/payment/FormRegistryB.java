/*
 * PayloadStrategy that picks the next enrollment step: an OTP payment action becomes an
 * OtpEnrollmentAction, and any other action becomes an ErrorAction.
 */
package app.payment;

import android.content.Context;

import app.enrollment2.Enrollment;
import app.enrollment3.PaymentActionOtp;
import app.model3.CustomerModel;
import enrollment.action.EnrollmentAction;
import enrollment.repository.Engine;

import kotlin.coroutines.Continuation;

public final class FormRegistryB implements PayloadStrategy {
    @Override
    public Object handle(Context context, Engine aatPayment, CustomerModel aatCustomer, Enrollment enrollment, Continuation continuation) {
        // A null action, or an action of any other type, gives null here, which sends the next
        // line to the ErrorAction branch.
        PaymentActionOtp paymentActionOtp = enrollment.getAction() instanceof PaymentActionOtp ? (PaymentActionOtp) enrollment.getAction() : null;
        return paymentActionOtp != null ? new EnrollmentAction.OtpEnrollmentAction(paymentActionOtp, enrollment) : new EnrollmentAction.ErrorAction("Action Not Redirect");
    }
}
