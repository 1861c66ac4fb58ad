/*
 * Runs the verify-user use case and turns its outcome into contract states. The state is kept in
 * the SavedStateHandle under "state" and starts as LoadingState. Success and LinkExpired results
 * map to their matching states, and a failure becomes Error with a message built from the resource
 * provider. Each subscription is passed to addDisposable.
 */
package com.raldevio.android.app.features.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.account.usecase.VerifyUserUseCase
import app.account.usecase.VerifyUserUseCase.VerifyResult
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import errors.toErrorMessage
import app.ui.base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * ViewModel to handle user verification.
 */
class VerifyUserViewModel(
    private val verifyUserUseCase: VerifyUserUseCase,
    private val resources: ResourceProvider,
    savedStateHandle: SavedStateHandle
): BaseViewModel(), VerifyUserContract {

    /**
     * getLiveData returns the stored value for "state" when there is one and uses LoadingState
     * only when the key is missing, so a restored ViewModel resumes from its last state.
     */
    private val stateData by lazy { savedStateHandle.getLiveData<VerifyUserContract.OnboardingState>(
        "state",
        VerifyUserContract.OnboardingState.LoadingState
    ) }

    /**
     * Only the read-only LiveData type is exposed, so views cannot set the state.
     */
    override val state: LiveData<VerifyUserContract.OnboardingState> = stateData

    override fun verifyUser(email: String, token: String) {
        // Each call starts a new subscription and first sets LoadingState. Results are moved to
        // the main thread because LiveData.value must be set there, and an error becomes Error
        // with text from toErrorMessage.
        verifyUserUseCase
            .execute(VerifyUserUseCase.Parameters(email, token))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { stateData.value =
                VerifyUserContract.OnboardingState.LoadingState
            }
            .subscribe(
                { result ->
                    when (result) {
                        is VerifyResult.Success -> {
                            stateData.value = VerifyUserContract.OnboardingState.SuccessState
                        }
                        is VerifyResult.LinkExpired -> {
                            // The expired-link text comes from the app's resources, not from the
                            // result.
                            stateData.value =
                                VerifyUserContract.OnboardingState.LinkExpired(
                                    resources.getString(
                                        ResourceIds.verify_link_expired
                                    )
                                )
                        }
                    }
                },
                { error ->
                    stateData.value =
                        VerifyUserContract.OnboardingState.Error(
                            error.toErrorMessage(
                                resources = resources
                            )
                        )
                }
            )
            .let { addDisposable(it) }
    }
}
