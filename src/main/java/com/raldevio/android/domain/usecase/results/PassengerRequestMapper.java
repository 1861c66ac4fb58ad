/*
 * Turns the passengers of a trip search into add-passenger request entries, one per passenger, in
 * iteration order.
 */
package com.raldevio.android.domain.usecase.results;

import com.raldevio.android.api.network.models.enums.PassengerCategory;
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData;
import com.raldevio.android.domain.models.Passenger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PassengerRequestMapper {

    public static List<AddTripPassengerRequestData> toPassengerRequestData(SearchTripsUseCase.Parameters searchTripsParam) {
        return mapPassengerRequestData(searchTripsParam);
    }

    private static List<AddTripPassengerRequestData> mapPassengerRequestData(SearchTripsUseCase.Parameters searchTripsParam) {
        // Unchecked cast: a list holding anything but Passenger items fails with
        // ClassCastException inside the loop.
        Iterable<Passenger> passengers = (Iterable<Passenger>) (List<?>) searchTripsParam.getPassengers();
        // collectionSizeOrDefault presizes the list to the collection's size, or to 10 if the
        // Iterable is not a Collection.
        List<AddTripPassengerRequestData> requestData = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(passengers, 10));
        for (Passenger passenger : passengers) {
            requestData.add(mapPassengerRequestData(passenger));
        }
        return requestData;
    }

    private static AddTripPassengerRequestData mapPassengerRequestData(Passenger passenger) {
        // Adults are sent with a null age and every other category with its age, so a CHILD aged 7
        // sends 7 and an ADULT aged 30 sends null. Each entry also gets an empty list and two null
        // fields.
        return new AddTripPassengerRequestData(
                passenger.getCategory(),
                passenger.getNeedsWheelchair(),
                (passenger.getCategory() == PassengerCategory.ADULT) ? null : passenger.getAge(),
                java.util.Collections.emptyList(),
                null,
                null
        );
    }
}
