/*
 * Holds the currency picker's screen state in a SavedStateHandle. On construction it subscribes to
 * the currency preference use case, whose emission pairs the user's currency (first) with the
 * available currencies (second), and turns it into Data, SingleCurrency or LoadError.
 * selectCurrency reads that state, tracks the selection, and saves a new currency only when a list
 * is shown and the currency differs.
 */
package com.raldevio.android.app.features.results

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.events2.CurrencySelectionEvent
import app.ui.base.BaseViewModel
import com.raldevio.android.domain.models.BBCurrency
import errors.errorMessage
import ai.prompt.AssistantSettings
import kotlinx.parcelize.Parcelize
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.tracking2.TrackerDispatcher
import app.account.usecase.CurrencyPreferenceUseCase

class CurrenciesViewModel(
    observeCurrenciesUseCase: CurrencyPreferenceUseCase,
    private val appPreferences: PreferencesStore,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val appFeatures: AssistantSettings,
    private val tracker: TrackerDispatcher
) : BaseViewModel() {

    /**
     * Backed by the "currencies_state_view" key, so stored values go through the saved state; this
     * is why ViewState is Parcelable.
     */
    private val currenciesState: MutableLiveData<ViewState> by lazy {
        savedStateHandle.getLiveData("currencies_state_view")
    }

    init {
        addDisposable(
            observeCurrenciesUseCase.execute(null)
                .subscribe({
                    // With two or more currencies the list is shown; with one or zero only the
                    // user's currency is kept.
                    if (it.second.size > 1) {
                        currenciesState.value = ViewState.Data(it.second, it.first)
                    } else {
                        currenciesState.value = ViewState.SingleCurrency(it.first)
                    }
                }) {
                    currenciesState.value = ViewState.LoadError(it.errorMessage(resources))
                }
        )
    }

    val viewState: MutableLiveData<ViewState> get() = currenciesState

    fun selectCurrency(currency: BBCurrency) {
        // Throws IllegalArgumentException whenever AssistantSettings already fixes a currency.
        require(appFeatures.currency == null) { "Cannot select currency when defaultCurrency is defined" }

        val currentState = currenciesState.value

        // The selection is tracked even when no currency list is shown
        val currencyChanged = currentState is ViewState.Data && currency != currentState.userCurrency
        tracker.dispatchTrack(CurrencySelectionEvent(currencyChanged))

        if (!currencyChanged) {
            return
        }

        appPreferences.setCurrency(currency)
        // currencyChanged is true only for a Data state, so the cast matches; copy keeps the list
        // and swaps only the selection.
        currenciesState.value = (currentState as ViewState.Data).copy(userCurrency = currency)
    }

    sealed interface ViewState : Parcelable {
        @Parcelize
        data class Data(
            val currencies: List<BBCurrency>,
            val userCurrency: BBCurrency
        ) : ViewState

        @Parcelize
        data class SingleCurrency(val currency: BBCurrency) : ViewState

        @Parcelize
        data class LoadError(
            val errorMessage: String
        ) : ViewState
    }
}
