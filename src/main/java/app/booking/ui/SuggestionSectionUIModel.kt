/*
 * Groups suggestion items of any Parcelable type with the source they came from. Each item goes
 * through writeParcelable, which records the item's class name, so the items in one section need
 * not share a type and still read back.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable

data class SuggestionSectionUIModel(
        val suggestions: List<Parcelable>,
        val suggestionsSource: SuggestionsSource
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(suggestions.size)
        suggestions.forEach {
            dest.writeParcelable(it, flags)
        }
        // The source follows the items and is stored by enum name, so reading must consume exactly
        // size items first; for example, a size of 3 means three parcelables and then the name.
        dest.writeString(suggestionsSource.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestionSectionUIModel> {
            override fun createFromParcel(source: Parcel): SuggestionSectionUIModel {
                val size = source.readInt()
                val suggestions = mutableListOf<Parcelable>()

                (0 until size).forEach { _ ->
                    suggestions.add(source.readParcelable<Parcelable>(SuggestionSectionUIModel::class.java.classLoader)!!)
                }
                val suggestionSource = SuggestionsSource.valueOf(source.readString()!!)
                return SuggestionSectionUIModel(suggestions, suggestionSource)
            }

            override fun newArray(size: Int) = arrayOfNulls<SuggestionSectionUIModel>(size)
        }
    }
}
