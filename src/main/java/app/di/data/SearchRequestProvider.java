/*
 * Creates a headers Interceptor through HttpModule from the ApplicationInterface and base URL; the
 * Provider is wrapped by DoubleCheck.lazy, so its value is built only when first requested and
 * then reused.
 */
package app.di.data;

import application.ApplicationInterface;
import okhttp3.Interceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchRequestProvider implements Factory
{
    public static Interceptor provideSearchRequest(HttpModule module, ApplicationInterface applicationInterface, Provider provider, String baseUrl) {
        return Preconditions.checkNotNull(module.provideRaldevioHeadersInterceptor(applicationInterface, dagger.internal.DoubleCheck.lazy(provider), baseUrl));
    }
}
