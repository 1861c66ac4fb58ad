/*
 * Moves an operator's review summary through a Parcel. Scalars come first, then two count-prefixed
 * lists written inline with a flagged optional breakdown between them, and finally the nullable
 * logo URL. Each element is written by its own writeToParcel and read by its type's CREATOR, with
 * no class names stored. Because of that, the creator has to follow the writer's sequence exactly.
 * Reading a list count out of place would make every later value wrong.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class OperatorReviewsUIModel(
    val operatorName: String,
    val rating: Float,
    val formattedRating: String,
    val totalReviews: String,
    val categoryRatings: List<CategoryRatingUIModel>,
    val ratingsBreakdown: RatingsBreakdownUIModel?,
    val userReviews: List<ReviewUiModel>,
    val operatorLogoUrl: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ): Unit = dest.run {
        writeString(operatorName)
        // The float is written raw, so the reader must call readFloat at this same position.
        writeFloat(rating)
        writeString(formattedRating)
        writeString(totalReviews)
        // Category ratings are stored as a count followed by that many inline records. For
        // example, two ratings become 2, then rating one, then rating two.
        writeInt(categoryRatings.size)
        categoryRatings.forEach {
            it.writeToParcel(this, flags)
        }
        // A 1 followed by the breakdown record, or a lone 0 when it is null.
        ratingsBreakdown?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        // The review count comes only after the breakdown, so the reader must take the flag, and
        // the breakdown if present, before reading this count.
        writeInt(userReviews.size)
        userReviews.forEach {
            it.writeToParcel(this, flags)
        }
        // Written last and possibly null; readString returns null for it.
        writeString(operatorLogoUrl)
    }

    class OperatorReviewsCreator : Parcelable.Creator<OperatorReviewsUIModel> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            OperatorReviewsUIModel(
                operatorName = readString()!!,
                rating = readFloat(),
                formattedRating = readString()!!,
                totalReviews = readString()!!,
                categoryRatings = mutableListOf<CategoryRatingUIModel>().apply {
                    repeat(readInt()) {
                        add(CategoryRatingUIModel.CREATOR.createFromParcel(parcel))
                    }
                },
                ratingsBreakdown = readInt().takeIf { it != 0 }?.let {
                    RatingsBreakdownUIModel.CREATOR.createFromParcel(parcel)
                },
                userReviews = mutableListOf<ReviewUiModel>().apply {
                    // This count is read right after the optional breakdown, matching the write
                    // order, and it is followed by that many ReviewUiModel records.
                    repeat(readInt()) {
                        add(ReviewUiModel.CREATOR.createFromParcel(parcel))
                    }
                },
                operatorLogoUrl = readString(),
            )
        }

        override fun newArray(size: Int): Array<OperatorReviewsUIModel?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR = OperatorReviewsCreator()
    }
}
