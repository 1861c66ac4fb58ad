/*
 * Supplies a Mapper from TripModule.INSTANCE.provideTripDetailsViewMapper, built from two other
 * Mappers, three BaseDateFormatter instances and several services.
 */
package app.di.trips;

import ai.prompt.AssistantSettings;
import app.logging.Logger;
import app.functions.Mapper;
import app.resources3.ResourceProvider;
import app.search.PurchaseUrlFactory;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import com.raldevio.android.app.managers.PreferenceStore;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripBookingModule implements Provider {
    /**
     * Three parameters share the BaseDateFormatter type and two share Mapper, so only their
     * position tells them apart. Swapping two of them here would still compile but would feed the
     * wrong formatter or mapper to the module.
     */
    public static Mapper provideTripBooking(Mapper tripDetailsMapper, Mapper boardingRequirementsMapper, PurchaseUrlFactory purchaseUrlFactory, PreferenceStore preferenceStore, AssistantSettings assistantSettings, BaseDateFormatter dateDayOfWeekFormatter, BaseDateFormatter paymentDateFormatter, BaseDateFormatter roundtripDateFormatter, DateTimeService dateTimeService, ResourceProvider resources, Logger logger) {
        // A null result throws NullPointerException.
        return (Mapper) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideTripDetailsViewMapper(tripDetailsMapper, boardingRequirementsMapper, purchaseUrlFactory, preferenceStore, assistantSettings, dateDayOfWeekFormatter, paymentDateFormatter, roundtripDateFormatter, dateTimeService, resources, logger));
    }
}
