package app.di.data;

import application.ApplicationInterface;
import app.http.Interceptor;
import app.application.ApplicationInterface;
import okhttp3.Interceptor;

import javax.inject.Provider;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchRequestProvider implements Factory
{
    /**
     * Headers interceptor; base URL is passed so headers can depend on the target host.
     */
    public static Interceptor provideSearchRequest(HttpModule module, ApplicationInterface applicationInterface, Provider provider, String baseUrl) {
        return Preconditions.checkNotNull(module.provideHeadersInterceptor(applicationInterface, provider, baseUrl));
    }
}
