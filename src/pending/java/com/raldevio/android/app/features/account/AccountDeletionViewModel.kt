/*
 * Runs an account deletion screen with two LiveData streams taken from savedStateHandle under
 * fixed keys: one for the deletion result and one for a confirmation dialog. A delete click while
 * the dialog is hidden only shows it. The next click hides it and starts the delete use case, and
 * its subscription goes to addDisposable. The deletion stream gets Loading on subscribe, then
 * either Success or an Error with a localized message.
 */
package com.raldevio.android.app.features.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import dialog.DialogHidden
import dialog.DialogVisible
import functions.Consumer
import app.resources3.ResourceProvider
import strings.CommonStrings
import user.DeleteUserUseCase

class AccountDeletionViewModel constructor(private val deleteUserUseCase: DeleteUserUseCase, private val resources: ResourceProvider, private val savedStateHandle: SavedStateHandle) : BaseViewModel(), AccountDeletionContract {

    private val deletionStateLazy: Lazy<MutableLiveData<AccountDeletionContract.State>> = lazy { savedStateHandle.g<AccountDeletionContract.State>("accountDeletionViewState", AccountDeletionContract.State.Error()) }
    private val deletionStateData: MutableLiveData<AccountDeletionContract.State>
        get() = deletionStateLazy.value
    /**
     * Setting this field reads deletionStateData, so the lazy lookup runs during construction.
     */
    private val deletionState: LiveData<AccountDeletionContract.State> = deletionStateData

    private val dialogStateLazy: Lazy<MutableLiveData<Any>> = lazy { savedStateHandle.g<Any>("dialogState", DialogHidden) }
    private val dialogStateData: MutableLiveData<Any>
        get() = dialogStateLazy.value
    private val dialogState: LiveData<Any> = dialogStateData

    private fun deleteAccount() {
        // Loading is handed over on subscribe, before the use case emits; any error becomes the
        // same localized Error message.
        val disposable = deleteUserUseCase.execute()
            .doOnSubscribe(Consumer { deletionStateData.n(AccountDeletionContract.State.Loading) })
            .subscribe({ onDeletionSucceeded() }, Consumer { deletionStateData.n(AccountDeletionContract.State.Error(resources.getString(CommonStrings.accountDeletionError))) })
        addDisposable(disposable)
    }

    private fun onDeletionSucceeded() {
        deletionStateData.n(AccountDeletionContract.State.Success)
    }

    override fun getAccountDeletionState(): LiveData<AccountDeletionContract.State> = deletionState

    // First call shows the confirmation dialog; the confirming call hides it and deletes the account
    override fun onDeleteAccountClicked() {
        // Any value other than DialogHidden, including null, takes the delete branch.
        if (dialogStateData.f() is DialogHidden) {
            dialogStateData.n(DialogVisible)
        } else {
            dialogStateData.n(DialogHidden)
            deleteAccount()
        }
    }

    override fun getDialogState(): LiveData<Any> = dialogState

    override fun onDismissDialog() {
        // Dismissing only hides the dialog and never starts deletion.
        dialogStateData.n(DialogHidden)
    }

}
