/*
 * Function value that turns a passenger index into a removal-confirmation request on the view
 * model.
 */
package com.raldevio.android.app.features.profile

private class PassengerRemover(
    private val viewModel: SavedPassengersViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.confirmRemovePassenger(index)
    }
}
