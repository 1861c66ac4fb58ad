/*
 * Static provider that gets a Mapper from CoreProviders.INSTANCE.provideLocaleResources using the
 * locale and resource providers. It throws a NullPointerException through checkNotNull if that
 * call returns null.
 */
package app.di3;

import app.device.LocaleProvider;
import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BookingModule implements Factory {
    public static Mapper provideBooking(LocaleProvider localeProvider, ResourceProvider resourceProvider) {
        return (Mapper) Preconditions.checkNotNull(CoreProviders.INSTANCE.provideLocaleResources(localeProvider, resourceProvider));
    }
}
