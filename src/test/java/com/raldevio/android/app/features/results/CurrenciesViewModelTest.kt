/*
 * Builds CurrenciesViewModel on a CurrencyPreferenceUseCase whose offered list is a given Single,
 * with PreferencesStore, AssistantSettings and Tracker fakes that feed two shared lists. The first
 * test maps an offered list, a fixed currency or a failure to a view state. The second shows that
 * a choice is stored only when it changes the currency, while every selection is tracked with
 * whether it changed.
 */
package com.raldevio.android.app.features.results

import ai.prompt.AssistantSettings
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.account.usecase.CurrencyPreferenceUseCase
import app.analytics.events2.CurrencySelectionEvent
import app.prefs2.PreferencesStore
import app.resources3.AndroidStringProvider
import app.search.CurrencyProvider
import app.tracking2.Tracker
import app.tracking2.TrackerDispatcher
import com.jakewharton.rxrelay3.BehaviorRelay
import com.raldevio.android.R
import com.raldevio.android.app.features.results.CurrenciesViewModel.ViewState
import com.raldevio.android.domain.models.BBCurrency
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** Currency picker: a list to choose from only when several are offered; a choice is stored and tracked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrenciesViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val eur = BBCurrency("EUR", "e"); private val cad = BBCurrency("CAD", "c")
    /**
     * Shared by every view model a test builds: stored gets preference writes and tracked gets
     * tracked events.
     */
    private val stored = mutableListOf<Any?>(); private val tracked = mutableListOf<Any?>()

    private fun vm(offered: Single<List<BBCurrency>>, fixed: BBCurrency? = null): CurrenciesViewModel {
        // The current currency starts as EUR through the relay; every other preferences call
        // records its first argument in stored.
        val prefs = fake<PreferencesStore> { name, a -> if (name == "getCurrencyRelay") BehaviorRelay.createDefault(eur) else { stored += a.firstOrNull(); null } }
        // A non-null fixed currency comes from the settings' getCurrency, while null leaves the
        // choice to the offered list.
        val settings = fake<AssistantSettings> { name, _ -> if (name == "getCurrency") fixed else null }
        val tracker = TrackerDispatcher().apply { addTracker(fake<Tracker> { name, a -> if (name == "track") tracked += a[0]; null }) }
        return CurrenciesViewModel(CurrencyPreferenceUseCase(prefs, fake<CurrencyProvider> { _, _ -> offered }, settings), prefs,
            AndroidStringProvider(app), SavedStateHandle(), settings, tracker)
    }

    @Test
    fun listSingleCurrencyOrError() {
        // Two offered currencies give a list to choose from, with the stored EUR as the current
        // one.
        assertEquals(ViewState.Data(listOf(eur, cad), eur), vm(Single.just(listOf(eur, cad))).viewState.value)
        assertEquals(ViewState.SingleCurrency(eur), vm(Single.just(listOf(eur))).viewState.value)
        // A fixed currency wins even though the offered list never arrives.
        assertEquals(ViewState.SingleCurrency(cad), vm(Single.never(), fixed = cad).viewState.value)
        // A failing list gives the generic error string from resources.
        assertEquals(ViewState.LoadError(app.getString(R.string.error_generic)), vm(Single.error(RuntimeException())).viewState.value)
    }

    @Test
    fun choosingACurrencyStoresOnlyAChange() {
        val vm = vm(Single.just(listOf(eur, cad)))
        // EUR is already current, so picking it again stores nothing and tracks false; picking CAD
        // then stores once and tracks true.
        vm.selectCurrency(eur)
        vm.selectCurrency(cad)
        assertEquals(ViewState.Data(listOf(eur, cad), cad), vm.viewState.value)
        assertEquals(listOf(cad), stored)
        assertEquals(listOf(CurrencySelectionEvent(false), CurrencySelectionEvent(true)), tracked)
        // When a currency is fixed, choosing a different one throws.
        assertThrows(IllegalArgumentException::class.java) { vm(Single.never(), fixed = cad).selectCurrency(eur) }
    }
}
