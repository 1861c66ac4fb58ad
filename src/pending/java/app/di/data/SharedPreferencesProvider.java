package app.di.data;

import okhttp3.Cache;

import android.content.Context;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SharedPreferencesProvider implements Factory
{
    /**
     * Creates the HTTP cache from the Android context, not shared preferences.
     */
    public static Cache provideSharedPreferences(HttpModule module, Context context) {
        return Preconditions.checkNotNull(module.provideHttpCache(context));
    }
}
