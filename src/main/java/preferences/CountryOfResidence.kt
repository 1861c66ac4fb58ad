package preferences

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The user's country of residence as the settings screen shows it: ISO code and display name. */
@Parcelize
data class CountryOfResidence(val code: String, val name: String) : Parcelable
