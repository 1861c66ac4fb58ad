/*
 * Function value that passes index, string and answer straight to the view model's updateAnswer by
 * delegation.
 */
package com.raldevio.android.app.features.profile

import com.raldevio.android.domain.models.PassengerAnswer

private class PassengerAnswerUpdater(private val viewModel: SavedPassengersViewModel): (Int, String, PassengerAnswer) -> Unit by viewModel::updateAnswer
