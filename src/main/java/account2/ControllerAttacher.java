/*
 * Callback that receives a VerificationRequiredDialogFragment so a controller can be attached to
 * it.
 */
package account2;

public interface ControllerAttacher {

    void attachController(VerificationRequiredDialogFragment fragment);

}
