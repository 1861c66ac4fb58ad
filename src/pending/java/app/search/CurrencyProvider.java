package app.search;

import com.raldevio.android.domain.models.BBCurrency;

import uj.q_2;

public interface CurrencyProvider {

    q_2 loadCurrencies();

    /**
     * Synchronous lookup by currency code.
     */
    BBCurrency getCurrencyByCode(String currencyCode);

}
