/*
 * Mirrors SearchCallProvider but calls ApiModule.provideRetrofitNoTokens and takes no AuthSession,
 * so the resulting Retrofit has no session input.
 */
package app.di.data;

import retrofit2.Retrofit;

import app.logging.Logger;

import app.functions.Mapper;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchCallWithoutCacheProvider implements Factory
{
    public static Retrofit provideSearchCallWithoutCache(ApiModule apiModule, String baseUrl, Provider provider, Moshi moshi, Mapper mapper, Logger logger) {
        // DoubleCheck.lazy wraps the Provider, so its value is created once on first use and
        // reused afterwards.
        return Preconditions.checkNotNull(apiModule.provideRetrofitNoTokens(baseUrl, dagger.internal.DoubleCheck.lazy(provider), moshi, mapper, logger));
    }
}
