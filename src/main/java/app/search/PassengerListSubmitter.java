package app.search;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface PassengerListSubmitter {

    /**
     * passengers is a raw List of unchecked element type.
     */
    Single submitPassengers(List passengers);

}
