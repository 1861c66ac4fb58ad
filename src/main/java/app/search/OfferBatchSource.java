package app.search;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface OfferBatchSource {

    /**
     * offerIds is a raw List of unchecked element type.
     */
    Single fetchOffers(List offerIds);
}
