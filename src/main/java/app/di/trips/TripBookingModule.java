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

/**
 * Builds the trip-details view Mapper.
 */
public abstract class TripBookingModule implements Provider {
    /**
     * Parameter names do not match their types; the call passes them by position, so keep the
     * order exactly.
     */
    public static Mapper provideTripBooking(Mapper resourceProvider, Mapper dateFormatter, PurchaseUrlFactory purchaseUrlFactory, PreferenceStore preferenceStore, AssistantSettings assistantSettings, BaseDateFormatter tripDateInfoMapper, BaseDateFormatter tripTravelerInfoMapper, BaseDateFormatter tripDeliveryInfoMapper, DateTimeService tripDetailViewMapper, ResourceProvider dateTimeService, Logger resourceProvider2) {
        // The arguments are forwarded in declaration order.
        return (Mapper) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideTripDetailsViewMapper(resourceProvider, dateFormatter, purchaseUrlFactory, preferenceStore, assistantSettings, tripDateInfoMapper, tripTravelerInfoMapper, tripDeliveryInfoMapper, tripDetailViewMapper, dateTimeService, resourceProvider2));
    }
}
