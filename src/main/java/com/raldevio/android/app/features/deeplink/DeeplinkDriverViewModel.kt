/*
 * Runs the search-parameter validation and enhancement use case for a deeplink and turns its
 * outcome into a one-off navigation event. The success path and the failure path both post
 * ProceedToMainActivity. A failure is logged first, so the user reaches the main screen either
 * way. The activity observes events and performs the navigation.
 */
package com.raldevio.android.app.features.deeplink

import app.logging.Logger
import app.state.SingleLiveEvent
import app.ui.base.BaseViewModel
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeeplinkDriverViewModel @Inject constructor(
    private val enhanceSearchParamsUseCase: ValidateAndEnhanceSearchParamsUseCase,
    private val logger: Logger,
) : BaseViewModel() {
    val events = SingleLiveEvent<UiEvent>()

    /**
     * The value the use case emits on success is ignored; only completion matters here.
     */
    fun enhanceAndProceed(searchParams: SearchParameters) {
        addDisposable(
            enhanceSearchParamsUseCase.execute(ValidateAndEnhanceSearchParamsUseCase.Parameters(searchParams))
                .subscribe(
                    {
                        events.postValue(UiEvent.ProceedToMainActivity)
                    },
                    {
                        // The upstream error is not kept; the logged throwable carries only the
                        // parameters, as text in its message.
                        val error: Throwable = CouldNotEnhanceSearchParamsForDeeplink(searchParams)
                        // The message is never null because the constructor always passes a string
                        // to Throwable, so the !! cannot fail here.
                        logger.logError(TAG, error, error.message!!)
                        events.postValue(UiEvent.ProceedToMainActivity)
                    },
                ),
        )
    }

    private class CouldNotEnhanceSearchParamsForDeeplink(
        searchParams: SearchParameters,
    ) : Throwable("Could not enhance search params for deeplink. Search params: $searchParams")

    sealed interface UiEvent {
        data object ProceedToMainActivity : UiEvent
    }

    companion object {
        private const val TAG = "DeeplinkDriverViewModel"
    }
}
