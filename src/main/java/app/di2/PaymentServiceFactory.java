/*
 * Supplies a CurrencyProvider that DataModule.INSTANCE.provideFeaturesRepository builds from a
 * LocaleProvider and AssistantSettings; checkNotNull throws NullPointerException if the provider
 * returns null.
 */
package app.di2;

import ai.prompt.AssistantSettings;
import app.device.LocaleProvider;
import app.search.CurrencyProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentServiceFactory implements Factory {
    public static CurrencyProvider create(LocaleProvider deviceLocaleProvider, AssistantSettings appFeatures) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideFeaturesRepository(deviceLocaleProvider, appFeatures));
    }
}
