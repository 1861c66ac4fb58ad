package app.search;

import network.SignatureConfig;

public interface RequestSigner {

    /**
     * Produces a signature string for the HTTP method and endpoint under the given config.
     */
    String signRequest(String httpMethod, String endpoint, SignatureConfig config);

}
