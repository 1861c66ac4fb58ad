/*
 * Returns a new CardRecognitionViewModel each time it is invoked.
 */
package app.di5

import card.form.CardRecognitionViewModel

internal object CardRecognitionViewModelProvider : () -> CardRecognitionViewModel {

    override fun invoke(): CardRecognitionViewModel {
        return CardRecognitionViewModel()
    }
}
