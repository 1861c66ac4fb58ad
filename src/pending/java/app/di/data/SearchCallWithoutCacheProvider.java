package app.di.data;

import app.network.client.Retrofit;

import app.logging.Logger;

import app.functions.Mapper;

import app.provider.Provider;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchCallWithoutCacheProvider implements ProviderFactory
{
    /**
     * Builds Retrofit through provideRetrofitNoTokens, so no auth session is involved; use it for
     * token-free calls.
     */
    public static Retrofit provideSearchCallWithoutCache(ApiModule apiModule, String baseUrl, Provider provider, Moshi moshi, Mapper mapper, Logger logger) {
        return Preconditions.checkNotNull(apiModule.provideRetrofitNoTokens(baseUrl, provider, moshi, mapper, logger));
    }
}
