/*
 * Callback through which a component injects dependencies into an AccountDeletionDialogFragment.
 */
package account2;

public interface PresenterBinder {

    void bindPresenter(AccountDeletionDialogFragment fragment);

}
