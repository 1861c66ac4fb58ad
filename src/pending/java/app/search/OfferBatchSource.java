package app.search;

import java.util.List;

import uj.q_2;

public interface OfferBatchSource {

    /**
     * offerIds is a raw List of unchecked element type.
     */
    q_2 fetchOffers(List offerIds);
}
