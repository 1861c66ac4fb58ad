/*
 * Supplies a UserSessionService from DataModule.INSTANCE.provideUserRepository, forwarding the
 * network client, three mappers, the session and preference stores, locale and feature settings; a
 * null result throws NullPointerException.
 */
package app.di2;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.UserSessionService;
import app.session.UserDataManager;
import ai.prompt.AssistantSettings;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchServiceFactory implements Factory {
    public static UserSessionService create(NapiClient napiClient, Mapper recordMapper, Mapper publicRecordMapper, Mapper responseMapper, UserDataManager sessionStore, LocaleProvider localeProvider, PreferencesStore prefsStore, AssistantSettings appFeatures) {
        // Arguments are forwarded in exactly the order received. The three Mapper parameters share
        // one type, so reordering them would still compile but would give the repository the wrong
        // mapper.
        return Preconditions.checkNotNull(
                DataModule.INSTANCE.provideUserRepository(
                        napiClient,
                        recordMapper,
                        publicRecordMapper,
                        responseMapper,
                        sessionStore,
                        localeProvider,
                        prefsStore,
                        appFeatures
                )
        );
    }
}
