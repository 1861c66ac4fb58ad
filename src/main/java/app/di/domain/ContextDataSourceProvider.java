/*
 * Returns a BaseDateFormatter built by FormattersModule.provideContextDateFormatter from the
 * Context and LocaleProvider; of the BaseDateFormatter providers in this package, only this one
 * also needs a Context.
 */
package app.di.domain;

import android.content.Context;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideContextDataSource(FormattersModule formattersModule, Context context, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideContextDateFormatter(context, localeProvider));
    }
}
