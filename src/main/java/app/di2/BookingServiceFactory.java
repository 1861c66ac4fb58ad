/*
 * Supplies an AccessTokenSource that DataModule.INSTANCE.provideAccountRepository builds from a
 * UserSessionService and a NapiClient, in that order; a null result makes checkNotNull throw
 * NullPointerException.
 */
package app.di2;

import app.search.AccessTokenSource;
import app.search.UserSessionService;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BookingServiceFactory implements Factory {
    public static AccessTokenSource create(UserSessionService userRepository, NapiClient napiClient) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideAccountRepository(userRepository, napiClient));
    }
}
