/*
 * Supplies a CartTripApi from DataModule.INSTANCE.provideCartRepository, passing a NapiClient, the
 * response and request Mappers in that order, and AssistantSettings; checkNotNull throws
 * NullPointerException if the provider returns null.
 */
package app.di2;

import ai.prompt.AssistantSettings;
import app.search.CartTripApi;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TicketServiceFactory implements Factory {
    public static CartTripApi create(NapiClient napiClient, Mapper responseMapper, Mapper requestMapper, AssistantSettings appFeatureManager) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideCartRepository(napiClient, responseMapper, requestMapper, appFeatureManager));
    }
}
