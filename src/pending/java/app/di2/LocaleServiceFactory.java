package app.di2;

import app.search.RequestSigner;
import dagger.internal.Preconditions;
import injection.ProviderFactory;

public abstract class LocaleServiceFactory implements ProviderFactory {
    /**
     * Takes no inputs and calls provideTripStatusRepository again on each create().
     */
    public static RequestSigner create() {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideTripStatusRepository());
    }
}
