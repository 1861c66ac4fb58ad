/*
 * Maps raw payment action strings to a closed set of singleton types, so callers can branch
 * exhaustively on them.
 */
package app.model3

sealed class PaymentActionType(private val value: String) {
    object GenerateQr : PaymentActionType("GENERATE_QR")
    object GenerateBarcode : PaymentActionType("GENERATE_BARCODE")
    object Url : PaymentActionType("URL")
    object Base64 : PaymentActionType("BASE64")
    object Unknown : PaymentActionType("UNKNOWN")

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or any unlisted string such as "url"
         * yields Unknown.
         */
        fun fromValue(value: String?): PaymentActionType {
            return when (value) {
                "GENERATE_QR" -> GenerateQr
                "GENERATE_BARCODE" -> GenerateBarcode
                "URL" -> Url
                "BASE64" -> Base64
                else -> Unknown
            }
        }
    }
}
