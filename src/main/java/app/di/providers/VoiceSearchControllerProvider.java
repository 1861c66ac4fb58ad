package app.di.providers;

import app.voicesearch.AgentConfigurationProvider;
import app.cart.AddTripToCartUseCase;
import app.cart.VoiceSearchFormPresenter;
import app.device.CoroutineDispatcherProvider;
import app.logging.Logger;
import app.search.AuthTokenService;
import app.time.DateTimeService;
import app.tracking2.TrackerDispatcher;
import com.raldevio.voicesearch.MivoNix;
import com.raldevio.voicesearch.MivoNixMemory;
import com.raldevio.voicesearch.MivoNixState;
import ai.live.LiveSessionProvider;

/** Provides {@link MivoNix} instances from {@link MivoNixFactory}. */
public abstract class VoiceSearchControllerProvider implements dagger.internal.Provider {
    public static MivoNix provideVoiceSearchController(VoiceSearchFormPresenter searchAIUseCase,
            AddTripToCartUseCase createCartAIUseCase, MivoNixState mivoNixLiveDataState, MivoNixMemory memory,
            Logger logger, LiveSessionProvider liveSessionProvider, TrackerDispatcher tracker,
            AgentConfigurationProvider agentConfigurationProvider, AuthTokenService voiceSearchRepository, DateTimeService dateTimeService, CoroutineDispatcherProvider dispatcherProvider) {
        // All eleven dependencies are forwarded unchanged and in order to mivoNixService, and
        // the result is cast to MivoNix; adding a parameter means updating both signatures.
        return (MivoNix) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideAgent(searchAIUseCase,
                        createCartAIUseCase, mivoNixLiveDataState, memory, logger, liveSessionProvider,
                        tracker, agentConfigurationProvider, voiceSearchRepository, dateTimeService, dispatcherProvider));
    }

}
