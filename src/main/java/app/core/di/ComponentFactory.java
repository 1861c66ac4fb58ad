/*
 * Supplies a SearchSource by calling the PhoneNumbersModule provider with the given preferences
 * and locale. It exposes only a static create method.
 */
package app.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import app.search3.SearchSource;

import app.prefs2.PreferencesStore;

import app.device.LocaleProvider;

public abstract class ComponentFactory implements Factory {

    public static SearchSource create(PreferencesStore preferences, LocaleProvider locale) {
        // checkNotNullFromProvides throws NullPointerException if the provider returns null, so
        // callers always receive a non-null SearchSource.
        return Preconditions.checkNotNullFromProvides(
                providers.PhoneNumbersModule.INSTANCE.providePhoneNumbersManager(preferences, locale)
        );
    }

}
