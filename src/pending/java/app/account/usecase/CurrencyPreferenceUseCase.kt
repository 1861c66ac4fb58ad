package app.account.usecase

import app.prefs2.PreferencesStore
import app.search.CurrencyProvider
import com.raldevio.android.domain.models.BBCurrency
import ai.prompt.AssistantSettings
import android.util.Pair
import tuples.PairFactory
import io.reactivex.rxjava3.core.Observable
import usecase.ObservableUseCase

class CurrencyPreferenceUseCase(
    private val appPreferences: PreferencesStore,
    private val currenciesRepository: CurrencyProvider,
    private val appFeatures: AssistantSettings,
) : ObservableUseCase<Void, Pair<BBCurrency, List<BBCurrency>>>() {
    /**
     * A currency set in the feature config wins and comes with an empty list, so no stored or
     * remote currencies are loaded.
     */
    override fun execute(params: Void?): Observable<Pair<BBCurrency, List<BBCurrency>>> {
        val configCurrency = appFeatures.getCurrency()
        if (configCurrency != null) {
            return Observable.K(PairFactory.create(configCurrency, emptyList()))
        }
        // Pairs the latest stored value with the loaded currency list; nothing is emitted until
        // both sources have produced a value.
        return Observable.d(
            appPreferences
                .getSearchHistory()
                .R(uj.a_2.LATEST),
            currenciesRepository
                .loadCurrencies()
                .T(),
            PairFactory::create,
        )
    }
}
