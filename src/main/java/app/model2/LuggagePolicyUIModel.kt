/*
 * Luggage policy made of three optional parts, and it mixes two ways of encoding null. Carry-on
 * and additional bags go through writeParcelable, which handles null and records the class.
 * Checked bags are written inline behind an int flag. The creator mirrors that order and format
 * field by field.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class LuggagePolicyUIModel(
    val carryOnBags: LabelUIModel? = null,
    val checkedBags: CheckedBagsUIModel? = null,
    val additionalBags: LabelUIModel? = null,
) : Parcelable {

    /**
     * Returns true if at least one of the three parts is non-null. With all the defaults left at
     * null, it returns false.
     */
    fun hasBags() = listOf(carryOnBags, checkedBags, additionalBags).any { it != null }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ): Unit = dest.run {
        writeParcelable(carryOnBags, flags)
        // Checked bags are written without a class name, so the reader must call
        // CheckedBagsUIModel.CREATOR itself. The leading 1 or 0 tells it whether a record follows.
        checkedBags?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeParcelable(additionalBags, flags)
    }

    class LuggagePolicyCreator : Parcelable.Creator<LuggagePolicyUIModel> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            LuggagePolicyUIModel(
                carryOnBags = readParcelable(LuggagePolicyUIModel::class.java.classLoader),
                checkedBags = readInt().let {
                    // A flag of 0 yields null and consumes nothing more; any other value reads one
                    // inline CheckedBagsUIModel.
                    if (it == 0) null else CheckedBagsUIModel.CREATOR.createFromParcel(parcel)
                },
                additionalBags = readParcelable(LuggagePolicyUIModel::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<LuggagePolicyUIModel?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR = LuggagePolicyCreator()
    }
}
