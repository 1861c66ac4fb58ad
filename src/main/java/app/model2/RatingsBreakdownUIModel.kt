/*
 * Groups five rating rows, from five stars down to one. It parcels them by writing each row's
 * fields one after another and rebuilding each row through the row class's CREATOR. No per-row
 * type header is written, so the read order must match the write order exactly.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class RatingsBreakdownUIModel(
    val fiveStars: RatingsBreakdownDetailUIModel,
    val fourStars: RatingsBreakdownDetailUIModel,
    val threeStars: RatingsBreakdownDetailUIModel,
    val twoStars: RatingsBreakdownDetailUIModel,
    val oneStar: RatingsBreakdownDetailUIModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The rows are written inline with no class name or length, so the order five, four,
        // three, two, one must not change. A parcel written in a different order would read back
        // with the rows shifted.
        fiveStars.writeToParcel(dest, flags)
        fourStars.writeToParcel(dest, flags)
        threeStars.writeToParcel(dest, flags)
        twoStars.writeToParcel(dest, flags)
        oneStar.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RatingsBreakdownUIModel> = object : Parcelable.Creator<RatingsBreakdownUIModel> {
            override fun createFromParcel(`in`: Parcel): RatingsBreakdownUIModel {
                // Named arguments are evaluated in source order here, so the five reads consume
                // the rows in the order they were written.
                return RatingsBreakdownUIModel(
                    fiveStars = RatingsBreakdownDetailUIModel.CREATOR.createFromParcel(`in`),
                    fourStars = RatingsBreakdownDetailUIModel.CREATOR.createFromParcel(`in`),
                    threeStars = RatingsBreakdownDetailUIModel.CREATOR.createFromParcel(`in`),
                    twoStars = RatingsBreakdownDetailUIModel.CREATOR.createFromParcel(`in`),
                    oneStar = RatingsBreakdownDetailUIModel.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<RatingsBreakdownUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
