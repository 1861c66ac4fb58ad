/*
 * Supplies the currency to display together with the list of currencies to choose from. A currency
 * set in the assistant settings takes priority and produces a single pair with an empty list.
 * Otherwise the stored currency stream is joined with the loaded currency list.
 */
package app.account.usecase

import app.prefs2.PreferencesStore
import app.search.CurrencyProvider
import com.raldevio.android.domain.models.BBCurrency
import ai.prompt.AssistantSettings
import tuples.PairFactory
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import usecase.ObservableUseCase

class CurrencyPreferenceUseCase(
    private val appPreferences: PreferencesStore,
    private val currenciesRepository: CurrencyProvider,
    private val appFeatures: AssistantSettings,
) : ObservableUseCase<Void, Pair<BBCurrency, List<BBCurrency>>>() {
    @Suppress("UNCHECKED_CAST")
    override fun execute(params: Void?): Flowable<Pair<BBCurrency, List<BBCurrency>>> {
        val configCurrency: BBCurrency? = appFeatures.currency
        // A configured currency skips both the preference relay and the repository, so the stream
        // emits once and then completes.
        if (configCurrency != null) {
            return Flowable.just(PairFactory.of(configCurrency, emptyList()))
        }
        // combineLatest emits only after both the relay and the Single have produced a value.
        // Later relay values are paired with the same loaded list, and a failed load ends the
        // stream with an error.
        return Flowable.combineLatest(
            (appPreferences
                .getCurrencyRelay() as Observable<BBCurrency>)
                .toFlowable(BackpressureStrategy.LATEST),
            (currenciesRepository
                .loadCurrencies() as Single<List<BBCurrency>>)
                .toFlowable(),
            PairFactory::of,
        )
    }
}
