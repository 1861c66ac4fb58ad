package app.search;

import com.raldevio.android.api.network.models.enums.Gender;
import com.raldevio.android.domain.models.SavedPassenger;

import java.time.LocalDate;

import Lf.d_2;
import uj.b_2;
import uj.q_2;

public interface SavedPassengerApi {

    q_2 getSavedPassengers();

    /**
     * birthdate is a LocalDate, so it has no time or zone.
     */
    q_2 addPassenger(String firstName, String lastName, Gender gender, LocalDate birthdate, String nationality);

    q_2 updatePassenger(SavedPassenger passenger);

    b_2 deletePassenger(String passengerId);

    q_2 clearPassengers();

    /**
     * Returns a d_2 observable, separate from the one-shot getSavedPassengers.
     */
    d_2 getPassengersObservable();

}
