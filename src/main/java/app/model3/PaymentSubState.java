/*
 * Lists six payment sub-states as enum constants, with NONE as the last.
 */
package app.model3;

public enum PaymentSubState {
   CLOSED_BY_USER,
   WAITING_ADDITIONAL_STEP,
   DELAYED_PROVIDER_RESPONSE,
   WAITING_FOR_ENROLLMENT,
   AUTHORIZED,
   NONE;
}
