/*
 * Models the outcome of card scanning: idle, a recognized number with expiry month and year, or
 * failure.
 */
package card.form

sealed class CardRecognitionState {
    data class RecognitionSuccessful(val number: String, val month: String, val year: String): CardRecognitionState()
    object Unrecognized : CardRecognitionState()

    object Idle : CardRecognitionState()
}
