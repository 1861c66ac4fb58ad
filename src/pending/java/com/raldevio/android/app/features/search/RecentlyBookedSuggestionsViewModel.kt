/*
 * Loads recently booked trip suggestions when the view model is created and publishes them as
 * saved-state-backed live data. Each result is mapped to a UI model; a non-empty list becomes
 * Success, while an empty list or a logged error both become Empty.
 */
package com.raldevio.android.app.features.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.core.logging.logError
import app.logging.Logger
import app.functions.Mapper as LoyaltyUserDataUiModelMapper
import state.SuggestedTripsState
import usecases.GetRecentlyBookedSuggestionsUseCase

class RecentlyBookedSuggestionsViewModel(
    getRecentlyBookedSuggestionsUseCase: GetRecentlyBookedSuggestionsUseCase,
    private val recentlyBookedSuggestionsMapper: LoyaltyUserDataUiModelMapper<Any?, Any?>,
    private val logger: Logger,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * The key has no initial value, so observers get nothing until the first emission or a
     * restored state.
     */
    private val suggestedTripsState by lazy { savedStateHandle.getLiveData<SuggestedTripsState>("state_suggested_trips") }

    val suggestedTrips: LiveData<SuggestedTripsState> = suggestedTripsState

    init {
        // Runs on every creation, so a new emission replaces any restored value.
        addDisposable(
            getRecentlyBookedSuggestionsUseCase()
                .subscribe(
                    {
                        if (it.isNotEmpty()) {
                            suggestedTripsState.value = SuggestedTripsState.Success(it.map(recentlyBookedSuggestionsMapper::map))
                        } else {
                            suggestedTripsState.value = SuggestedTripsState.Empty
                        }
                    },
                    {
                        logger.logError("RecentlyBookedSuggestionsViewModel", it, "Error observing recently booked suggestions")
                        suggestedTripsState.value = SuggestedTripsState.Empty
                    }
                )
        )
    }
}
