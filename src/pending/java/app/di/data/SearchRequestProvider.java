package app.di.data;

import app.application.ApplicationInterface;
import app.http.Interceptor;

import app.provider.Provider;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchRequestProvider implements ProviderFactory
{
    /**
     * Headers interceptor; base URL is passed so headers can depend on the target host.
     */
    public static Interceptor provideSearchRequest(HttpModule module, ApplicationInterface applicationInterface, Provider provider, String baseUrl) {
        return Preconditions.checkNotNull(module.provideHeadersInterceptor(applicationInterface, provider, baseUrl));
    }
}
