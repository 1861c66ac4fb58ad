/*
 * Function value that takes a passenger index and date question and asks the view model to show a
 * date picker.
 */
package com.raldevio.android.app.features.profile

import com.raldevio.android.domain.models.PassengerQuestion

private class DateQuestionClickHandler(
    private val viewModel: SavedPassengersViewModel,
) : (Int, PassengerQuestion.DateQuestion) -> Unit {

    override fun invoke(passengerIndex: Int, question: PassengerQuestion.DateQuestion) {
        viewModel.showDatePicker(passengerIndex, question)
    }
}
