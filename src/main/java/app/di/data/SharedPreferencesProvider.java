/*
 * Creates the OkHttp Cache from an Android Context through HttpModule.provideHttpCache; both
 * OkHttpClient providers and SearchFilterProvider take a Cache.
 */
package app.di.data;

import okhttp3.Cache;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedPreferencesProvider implements Factory
{
    public static Cache provideSharedPreferences(HttpModule module, Context context) {
        return Preconditions.checkNotNull(module.provideHttpCache(context));
    }
}
