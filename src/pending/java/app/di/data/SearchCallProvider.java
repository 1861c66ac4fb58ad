package app.di.data;

import app.network.client.Retrofit;

import app.logging.Logger;

import app.auth.AuthSession;

import app.functions.Mapper;

import app.provider.Provider;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchCallProvider implements ProviderFactory
{
    /**
     * Authenticated Retrofit: the auth session is passed in, unlike
     * SearchCallWithoutCacheProvider, which builds without tokens.
     */
    public static Retrofit provideSearchCall(ApiModule apiModule, String baseUrl, Provider provider, Moshi moshi, Mapper mapper, Logger logger, AuthSession authSession) {
        return Preconditions.checkNotNull(apiModule.provideRetrofit(baseUrl, provider, moshi, mapper, logger, authSession));
    }
}
