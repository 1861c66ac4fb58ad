/*
 * Declares URL getters that all return String. Ten take no argument, four build a link from a
 * purchase, cart, trip id or template, and encodeQuery maps one query string to another.
 */
package app.search;

import com.raldevio.android.domain.models.Cart;
import com.raldevio.android.domain.models.Purchase;

public interface PurchaseUrlFactory {

    String getBaseUrl();

    String getConfirmationUrl();

    String getCancelUrl();

    String getReturnUrl();

    String buildPurchaseUrl(Purchase purchase);

    String buildDeepLink(String urlTemplate);

    String buildShareLink(String tripId);

    String getWebUrl();

    String buildCartUrl(Cart cart);

    String getSupportUrl();

    String getHelpUrl();

    String getTermsUrl();

    String getPrivacyUrl();

    String encodeQuery(String query);

    String getFaqUrl();

}
