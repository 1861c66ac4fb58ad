/*
 * Builds a TokenInterceptor, the type SearchRepositoryProvider takes for its client, by handing
 * the AuthSession and GuestTokenApi to HttpModule.provideTokenInterceptor; a null result throws
 * NullPointerException.
 */
package app.di.data;

import auth.AuthSession;
import app.network.api.GuestTokenApi;
import app.network.interceptor.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DataMapperProvider implements Factory
{
    public static TokenInterceptor provideDataMapper(HttpModule module, AuthSession authSession, GuestTokenApi guestTokenApi) {
        return Preconditions.checkNotNull(module.provideTokenInterceptor(authSession, guestTokenApi));
    }
}
