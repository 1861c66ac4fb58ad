/*
 * Chooses the OTP enrollment step: a PaymentActionOtp action is wrapped with its enrollment in an
 * OtpEnrollmentAction, and anything else yields an ErrorAction naming the expected type.
 */
package payment.action;

import android.content.Context;

import app.enrollment3.PaymentActionOtp;

import app.enrollment2.Enrollment;

import app.model3.CustomerModel;

import app.settings2.SDKSettings;

import app.enrollment3.Action2;

import enrollment.action.EnrollmentAction;

import enrollment.repository.Engine;

import kotlin.coroutines.Continuation;

public final class OtpEnrollmentStrategy implements FallbackStrategy {
    @Override
    public Object handle(Context context, Engine engine, CustomerModel customer,
                                          Enrollment enrollment,
                                          SDKSettings settings,
                                          boolean isOtp,
                                          Continuation continuation) {
        PaymentActionOtp action;
        Action2 act = enrollment.getAction();
        // instanceof is false for a null action, so a missing action also yields the ErrorAction.
        if (act instanceof PaymentActionOtp) {
            action = (PaymentActionOtp) act;
        } else {
            action = null;
        }
        if (action == null) {
            return new EnrollmentAction.ErrorAction("Action is not a PaymentActionOtp");
        }
        return new EnrollmentAction.OtpEnrollmentAction(action, enrollment);
    }
}
