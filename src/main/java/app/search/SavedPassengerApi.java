/*
 * Declares one-shot saved-passenger operations: list, add from name, gender, birthdate and
 * nationality, update, delete by id, and clear, which yields a list. getPassengersObservable
 * instead returns a Relay of the passenger list that callers can subscribe to or push into.
 */
package app.search;

import com.raldevio.android.api.network.models.enums.Gender;
import com.raldevio.android.domain.models.SavedPassenger;

import java.time.LocalDate;
import java.util.List;

import com.jakewharton.rxrelay3.Relay;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface SavedPassengerApi {

    Single<List<SavedPassenger>> getSavedPassengers();

    Single<SavedPassenger> addPassenger(String firstName, String lastName, Gender gender, LocalDate birthdate, String nationality);

    Single<SavedPassenger> updatePassenger(SavedPassenger passenger);

    Completable deletePassenger(String passengerId);

    Single<List<SavedPassenger>> clearPassengers();

    /**
     * Returns a Relay observable, separate from the one-shot getSavedPassengers.
     */
    Relay<List<SavedPassenger>> getPassengersObservable();

}
