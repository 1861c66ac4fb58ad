/*
 * Supplies a CartStateStore from the argument-free DataModule.INSTANCE.provideCountryRepository,
 * and throws NullPointerException if that returns null.
 */
package app.di2;

import app.search.CartStateStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigServiceFactory implements Factory {
    public static CartStateStore create() {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideCountryRepository());
    }
}
