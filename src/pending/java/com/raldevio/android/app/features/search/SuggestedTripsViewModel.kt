/*
 * Keeps the suggested-trips screen state in a LiveData held by the SavedStateHandle and fills it
 * once, on creation. With no saved value, it either loads trips for the device language and
 * publishes them as Success, or sets Empty when the remote flag is off, the list is empty or the
 * load fails.
 */
package com.raldevio.android.app.features.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import app.device.LocaleProvider
import app.functions.Mapper as LoyaltyUserDataUiModelMapper
import com.raldevio.android.core.firely.RemoteConfigs
import suggestedtrips.SuggestedTripUiModel
import suggestedtrips.SuggestedTripsViewState
import suggestions.GetSuggestedTripsUseCase

class SuggestedTripsViewModel(
    getSuggestedTripsUseCase: GetSuggestedTripsUseCase,
    remoteConfigs: RemoteConfigs,
    localeProvider: LocaleProvider,
    private val mapper: LoyaltyUserDataUiModelMapper<Any?, Any?>,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Taken from the handle, so a value already saved under the key is what init sees when the
     * view model is recreated.
     */
    private val state: MutableLiveData<SuggestedTripsViewState> by lazy {
        savedStateHandle.getLiveData(KEY_SUGGESTED_TRIP_STATE)
    }

    val viewState: LiveData<SuggestedTripsViewState> = state

    init {
        // A restored value skips loading, so the trips are not fetched again.
        if (state.value == null) {
            if (remoteConfigs.isSuggestedTripsEnabled()) {
                this += getSuggestedTripsUseCase(
                    GetSuggestedTripsUseCase.Params(
                        languageCode = localeProvider.getLanguageCode(),
                    ),
                )
                    .subscribe(
                        { tripList ->
                            if (tripList.isEmpty()) {
                                state.value = SuggestedTripsViewState.Empty
                            } else {
                                // Each trip goes through the mapper and is cast, so three trips
                                // give a Success holding three UI models.
                                val suggestedTrips = tripList.map {
                                    mapper.map(it) as SuggestedTripUiModel
                                }
                                state.value = SuggestedTripsViewState.Success(suggestedTrips)
                            }
                        },
                        { state.value = SuggestedTripsViewState.Empty },
                    )
            } else {
                state.value = SuggestedTripsViewState.Empty
            }
        }
    }

    companion object {
        /**
         * Key under which the state lives in the SavedStateHandle.
         */
        private const val KEY_SUGGESTED_TRIP_STATE = "state_suggested_trips"
    }
}
