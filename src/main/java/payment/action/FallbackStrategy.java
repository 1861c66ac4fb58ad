package payment.action;

import android.content.Context;

import app.model3.CustomerModel;

import app.enrollment2.Enrollment;

import app.settings2.SDKSettings;

import enrollment.repository.Engine;

import kotlin.coroutines.Continuation;

/**
 * Resolves an enrollment into the next action; the Object return lets a suspending implementation
 * hand back a suspension marker.
 */
public interface FallbackStrategy {
    Object handle(Context context,
                  Engine engine,
                  CustomerModel customer,
                  Enrollment enrollment,
                  SDKSettings settings,
                  boolean isOtp,
                  Continuation continuation);
}
