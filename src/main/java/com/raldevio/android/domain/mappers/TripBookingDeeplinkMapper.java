package com.raldevio.android.domain.mappers;

import com.raldevio.android.api.network.models.udm.BookingOnExternalDeeplinkResponse;
import com.raldevio.android.domain.models.TripBookingOnExternalDeeplink;

/**
 * Mapper for Trip Booking Deeplink backend models to client-side domain models.
 *
 * This mapper handles the conversion of {@link BookingOnExternalDeeplinkResponse}
 * to app-ready {@link TripBookingOnExternalDeeplink}.
 *
 * @see TripBookingOnExternalDeeplink
 */
public abstract class TripBookingDeeplinkMapper {

    /**
     * Method, URL and params are copied through unchanged.
     */
    public static TripBookingOnExternalDeeplink toTripBookingOnExternalDeeplink(BookingOnExternalDeeplinkResponse bookingOnExternalDeeplinkResponse) {
        return mapTripBookingOnExternalDeeplink(bookingOnExternalDeeplinkResponse);
    }

    private static TripBookingOnExternalDeeplink mapTripBookingOnExternalDeeplink(BookingOnExternalDeeplinkResponse bookingOnExternalDeeplinkResponse) {
        return new TripBookingOnExternalDeeplink(
                bookingOnExternalDeeplinkResponse.getMethod(),
                bookingOnExternalDeeplinkResponse.getUrl(),
                bookingOnExternalDeeplinkResponse.getParams()
        );
    }
}
