/*
 * Supplies a RequestSigner from the argument-free DataModule.INSTANCE.provideTripStatusRepository,
 * and throws NullPointerException if that returns null.
 */
package app.di2;

import app.search.RequestSigner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocaleServiceFactory implements Factory {
    public static RequestSigner create() {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideTripStatusRepository());
    }
}
