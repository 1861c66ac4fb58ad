/*
 * Callback that a generated component uses to inject dependencies into an AuthDialogFragment.
 */
package account2;

public interface AuthListener {

    void attach(AuthDialogFragment fragment);

}
