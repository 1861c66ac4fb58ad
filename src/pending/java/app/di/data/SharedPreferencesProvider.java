package app.di.data;

import app.http.Cache;

import android.content.Context;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SharedPreferencesProvider implements ProviderFactory
{
    /**
     * Creates the HTTP cache from the Android context, not shared preferences.
     */
    public static Cache provideSharedPreferences(HttpModule module, Context context) {
        return Preconditions.checkNotNull(module.provideHttpCache(context));
    }
}
