package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Loading state of the results, with the sections to show once loaded.
 */
@Parcelize
sealed class ResultsState : Parcelable {

    @Parcelize
    data class Loaded(val showHotels: Boolean, val showActivities: Boolean) : ResultsState()

    @Parcelize
    data object Loading : ResultsState()

}
