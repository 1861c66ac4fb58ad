package app.search;

import java.util.List;

import uj.q_2;

public interface PassengerListSubmitter {

    /**
     * passengers is a raw List of unchecked element type.
     */
    q_2 submitPassengers(List passengers);

}
