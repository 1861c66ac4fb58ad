/*
 * Pairs an installment option's id with its display label as a Parcelable value.
 */
package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstallmentOptionUIModel(
    val id: String,
    val label: String,
) : Parcelable {
    override fun toString(): String =
        "InstallmentOptionUIModel(id=$id, label=$label)"
}
