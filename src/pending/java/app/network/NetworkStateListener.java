/*
 * Single-method callback taking a survey manager and a checkout sheet.
 */
package app.network;

import app.survey.SurveyManager;

public interface NetworkStateListener {
    void onNetworkStateChanged(SurveyManager surveyManager, CheckoutSheet checkoutSheet);
}
