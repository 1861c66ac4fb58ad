/*
 * Verifies a user from an email and token and exposes the outcome as a view state kept in the
 * SavedStateHandle. The state LiveData is taken from the handle under a fixed key and starts as
 * Loading. verifyUser posts Loading when the use case is subscribed, then Success, a Message or an
 * Error.
 */
package com.raldevio.android.app.features.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import errors.errorMessage
import app.resources3.ResourceProvider
import strings.CommonStrings
import app.account.usecase.VerifyUserUseCase

class VerifyingUserViewModel(
    private val verifyUserUseCase: VerifyUserUseCase,
    private val resources: ResourceProvider,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(), VerifyingUserContract {

    /**
     * Although lazy, this resolves during construction, because state below reads mutableState
     * when the view model is built.
     */
    private val stateLazy: Lazy<MutableLiveData<VerifyingUserContract.ViewState>> = lazy(
        StateInitializer(savedStateHandle)
    )

    private val mutableState: MutableLiveData<VerifyingUserContract.ViewState> get() = stateLazy.value

    override val state: LiveData<VerifyingUserContract.ViewState> = mutableState

    override fun verifyUser(email: String, token: String) {
        addDisposable(
            verifyUserUseCase.execute(VerifyUserUseCase.Request(email, token))
                .doOnSubscribe { mutableState.postValue(VerifyingUserContract.ViewState.Loading) }
                .subscribe(
                    {
                        // A Failure response shows the fixed verification_error text. An error
                        // signalled by the stream goes to the second callback instead.
                        when (it) {
                            is VerifyUserUseCase.Response.Success -> {
                                mutableState.postValue(VerifyingUserContract.ViewState.Success)
                            }

                            is VerifyUserUseCase.Response.Failure -> {
                                mutableState.postValue(
                                    VerifyingUserContract.ViewState.Message(
                                        resources.getString(CommonStrings.verification_error)
                                    )
                                )
                            }
                        }
                    },
                    {
                        // postValue can be called from any thread. If several posts happen before
                        // the main thread applies them, only the last value is kept.
                        mutableState.postValue(
                            VerifyingUserContract.ViewState.Error(
                                it.errorMessage(resources)
                            )
                        )
                    }
                )
        )
    }

    private class StateInitializer(
        private val savedStateHandle: SavedStateHandle
    ) : () -> MutableLiveData<VerifyingUserContract.ViewState> {
        /**
         * getLiveData returns the value saved under STATE_KEY if there is one; otherwise Loading
         * is stored and used.
         */
        override fun invoke(): MutableLiveData<VerifyingUserContract.ViewState> =
            savedStateHandle.getLiveData(STATE_KEY, VerifyingUserContract.ViewState.Loading)
    }

    companion object {
        private const val STATE_KEY = "state"
    }
}
