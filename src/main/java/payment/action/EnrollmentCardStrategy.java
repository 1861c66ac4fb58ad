/*
 * Chooses the next enrollment step from the enrollment's action alone and returns it as a plain
 * Object result, one of three EnrollmentAction kinds.
 */
package payment.action;

import app.enrollment2.RedirectType;

import android.content.Context;

import app.enrollment3.RedirectAction;

import app.enrollment3.Action2;

import app.model3.CustomerModel;

import app.enrollment2.Enrollment;

import app.settings2.SDKSettings;

import enrollment.action.EnrollmentAction;

import enrollment.repository.Engine;

import kotlin.coroutines.Continuation;

public final class EnrollmentCardStrategy implements FallbackStrategy {
    @Override
    public Object handle(Context context, Engine engine, CustomerModel customer,
                                          Enrollment enrollment,
                                          SDKSettings settings,
                                          boolean isOtp,
                                          Continuation continuation) {
        RedirectAction act;
        Action2 action = enrollment.getAction();
        // instanceof is false for null, so a missing action also leads to the ErrorAction below.
        if (action instanceof RedirectAction) {
            act = (RedirectAction) action;
        } else {
            act = null;
        }
        if (act == null) {
            return new EnrollmentAction.ErrorAction("Action is not a RedirectAction");
        }
        // Only UNIVERSAL_LINK opens a custom tab on the initial URL; any other RedirectType,
        // including a null one, takes the RedirectEnrollmentAction branch with the whole action.
        if (act.getUrlType() == RedirectType.UNIVERSAL_LINK) {
            return new EnrollmentAction.LaunchCustomTabAction(act.getInitialUrl(), enrollment);
        } else {
            return new EnrollmentAction.RedirectEnrollmentAction((RedirectAction) enrollment.getAction(), enrollment);
        }
    }
}
