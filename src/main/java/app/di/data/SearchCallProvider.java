/*
 * Builds the Retrofit for token-bearing calls via ApiModule.provideRetrofit from the base URL,
 * Moshi, a Mapper, a Logger and the AuthSession.
 */
package app.di.data;

import retrofit2.Retrofit;

import app.logging.Logger;

import auth.AuthSession;

import app.functions.Mapper;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchCallProvider implements Factory
{
    public static Retrofit provideSearchCall(ApiModule apiModule, String baseUrl, Provider provider, Moshi moshi, Mapper mapper, Logger logger, AuthSession authSession) {
        // DoubleCheck.lazy wraps the Provider so its value is created on the first get and then
        // reused, deferring that work until Retrofit needs it.
        return Preconditions.checkNotNull(apiModule.provideRetrofit(baseUrl, dagger.internal.DoubleCheck.lazy(provider), moshi, mapper, logger, authSession));
    }
}
