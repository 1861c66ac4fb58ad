/*
 * Static provider that forwards its four dependencies to the shared DeeplinkModule instance and
 * returns the DeeplinkDispatcher the module builds.
 */
package app.di6;

import app.logging.Logger;
import app.time.DateTimeParser;
import app.time.DateTimeService;
import app.tracking2.TrackerDispatcher;
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Deeplink Dispatcher.
 */
public abstract class DeeplinkDispatcherProvider implements Factory {

    /**
     * Provides the Deeplink Dispatcher.
     *
     * @return The Deeplink Dispatcher.
     */
    public static DeeplinkDispatcher provideDeeplinkDispatcher(DateTimeParser dateTimeService, DateTimeService bookingService,
                                                               TrackerDispatcher trackerHelper, Logger logger) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null dispatcher.
        return Preconditions.checkNotNullFromProvides(
                DeeplinkModule.INSTANCE.provideDeeplinkDispatcher(dateTimeService, bookingService, trackerHelper, logger));
    }
}
