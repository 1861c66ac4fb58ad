/*
 * Produces a TimeFormatter from FormattersModule.provideDurationFormatter using the Android
 * Context and the LocaleProvider; unlike the other formatter providers here, it returns
 * TimeFormatter rather than BaseDateFormatter.
 */
package app.di.domain;

import android.content.Context;

import app.device.LocaleProvider;
import app.time.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CachedDataSourceProvider implements Factory
{
    public static TimeFormatter provideCachedDataSource(FormattersModule formattersModule, Context context, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideDurationFormatter(context, localeProvider));
    }
}
