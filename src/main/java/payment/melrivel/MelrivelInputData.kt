/*
 * Holds one mutable flag, initially false, recording store payment selection.
 */
package payment.melrivel

data class MelrivelInputData(
  var isStorePaymentSelected: Boolean = false
)
