/*
 * Lists nine payment states as enum constants, including a NONE placeholder value.
 */
package app.model3;

public enum PaymentState {
   SUCCEEDED,
   PENDING_AUTHORIZED,
   PENDING,
   CANCELED,
   CANCELED_BY_USER,
   EXPIRED,
   ERROR,
   INTERNAL_ERROR,
   NONE;
}
