/*
 * Supplies a ContactFormApi that DataModule.INSTANCE.provideNotificationRepository builds from a
 * NapiClient alone, and throws NullPointerException if that returns null.
 */
package app.di2;

import app.search.ContactFormApi;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserServiceFactory implements Factory {
    public static ContactFormApi create(NapiClient napiClient) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideNotificationRepository(napiClient));
    }
}
