package ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.SortOrder

/** The sort applied to a results list, and whether the user just picked it (rather than it being restored). */
@Parcelize
data class ResultsSort(
    val option: SortOrder,
    val isSelectedByUser: Boolean = false
) : Parcelable
