package platform;

/**
 * The listener a NativeBridge is given (setListener); local to this package, as the decisions say.
 */
public interface EnrollmentModel {
}
