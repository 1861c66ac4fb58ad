/*
 * Loads currencies as a raw Single and looks one up by code.
 */
package app.search;

import com.raldevio.android.domain.models.BBCurrency;

import io.reactivex.rxjava3.core.Single;

public interface CurrencyProvider {

    Single loadCurrencies();

    BBCurrency getCurrencyByCode(String currencyCode);

}
