package app.search;

import partners.ActivityProvider;

public interface RequestSigner {

    /**
     * Builds the provider's activities link for the destination, in the given locale.
     */
    String signRequest(String locale, String destinationFullName, ActivityProvider provider);

}
