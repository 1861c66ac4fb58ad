/*
 * Parcelable debug settings whose dark-mode flag may be null.
 */
package uimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebugSettingsUIModel(
    val isDarkModeEnabled: Boolean?,
) : Parcelable
