package app.viewmodel;

import app.checkout.LoadRequest;

/**
 * Interface for components that can load input views
 */
public interface Loader {
    /**
     * Loads the given request into the supplied checkout sheet.
     */
    void load(CheckoutSheet inputView, LoadRequest request);
}
