/*
 * A field-less Parcelable singleton; Parcelize generates its parceling and data object gives it
 * equality.
 */
package account2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object ShowAccountDeletionConfirmation : Parcelable
