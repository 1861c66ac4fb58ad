/*
 * Supplies a PurchaseUrlFactory from DataModule.INSTANCE.provideWebRepository, forwarding the
 * RemoteConfigs, AssistantSettings, LocaleProvider and plain String argument unchanged; a null
 * result makes checkNotNull throw NullPointerException.
 */
package app.di2;

import com.raldevio.android.core.firely.RemoteConfigs;
import ai.prompt.AssistantSettings;
import app.device.LocaleProvider;
import app.search.PurchaseUrlFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RouteServiceFactory implements Factory {
    public static PurchaseUrlFactory create(RemoteConfigs cacheResponseStore, AssistantSettings featurePreferences, LocaleProvider localeProvider, String str) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideWebRepository(cacheResponseStore, featurePreferences, localeProvider, str));
    }
}
