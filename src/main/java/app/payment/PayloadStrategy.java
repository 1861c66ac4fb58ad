package app.payment;

import android.content.Context;

import app.enrollment2.Enrollment;
import app.model3.CustomerModel;
import enrollment.repository.Engine;

import kotlin.coroutines.Continuation;

/**
 * Implementations turn an enrollment into an action object. FormRegistryB returns its result
 * directly without suspending.
 */
public interface PayloadStrategy {
    Object handle(Context context, Engine engine, CustomerModel customerModel, Enrollment enrollment, Continuation continuation);
}
