/*
 * Wraps one nullable benefitType, and unlike its neighbours it is not Parcelable.
 */
package app.model3

data class TicketInfo(val benefitType : String?)
