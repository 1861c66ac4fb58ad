/*
 * Holds a status screen's image, title and message resource ids, optional button label and
 * callback pairs, and a status.
 */
package app.payment.status

sealed class StatusScreenState(
    val imageRes: Int,
    val titleRes: Int,
    val messageRes: Int,
    val errorButton: Pair<Int, () -> Unit>? = null,
    val successButton: Pair<Int, () -> Unit>? = null,
    private val statusText: String? = null,
) {
    abstract val status: String
}
