/*
 * Shows search suggestions as city header rows and stop rows, built once at construction from the
 * suggestion list and the origin flag. The init block maps the suggestions through
 * buildSuggestionItems and submits the result to the ListAdapter, which diffs rows by location id.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the item class. The view
 * type picks the binding, and the bind step casts the item to match. Clicking a row passes its
 * FullLocation to onItemClick.
 */
package search.adapters

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.search.Distance
import com.raldevio.android.domain.models.search.Suggestion
import app.binding.TextImageBinding
import app.binding.TextPairBinding
import app.ui.extensions.DisclaimerText
import ui.extensions.CheckedTextViewUtils

internal class SuggestionsAdapter(
    suggestions: List<Suggestion>,
    isOriginAdapter: Boolean,
) : ListAdapter<SuggestionsAdapter.SuggestionAdapterItem, SuggestionsAdapter.SuggestionViewHolder>(
    SuggestionsAdapter.SuggestionDiffCallback()
) {

    init {
        // Runs when the adapter is constructed, so the list is set before any caller can touch the
        // adapter.
        val suggestionItems = buildSuggestionItems(
            suggestions, isOriginAdapter
        )
        submitList(suggestionItems)
    }

    /**
     * The callback is read at bind time, not at construction. Rows already bound keep the callback
     * that was current when they were bound, so it should be set before the list is shown.
     */
    var onItemClick: (SearchLocation.FullLocation) -> Unit = { }

    internal sealed class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal class HeaderViewHolder(private val binding: TextPairBinding) :
            SuggestionViewHolder(binding.root) {
            fun bind(
                suggestion: SuggestionAdapterItem.HeaderSuggestion,
                onItemSelected: (SearchLocation.FullLocation) -> Unit
            ) = with(binding) {
                // The title goes through DisclaimerText.buildText with the device SDK level rather
                // than being set as the raw name.
                Promotion.text = DisclaimerText.buildText(
                    rawText = suggestion.name,
                    context = itemView.context,
                    androidBuildVersion = Build.VERSION.SDK_INT,
                )
                valText.text = suggestion.regionAndCountry
                binding.buttonLayout.setImageResource(suggestion.iconResId)

                val res = binding.root.resources
                val distanceText = formatDistance(resources = res, distance = suggestion.distanceToUser)
                // A null distance hides the distance view. Recycled holders must set the
                // visibility both ways, or a reused row could keep another row's distance.
                if (distanceText == null) {
                    CheckedTextViewUtils.setVisible(blurView, false)
                } else {
                    blurView.text = distanceText
                    CheckedTextViewUtils.setVisible(blurView, true)
                }
                // The listener is set again on each bind, so a recycled row always reports its
                // current item's location.
                binding.root.setOnClickListener {
                    onItemSelected(suggestion.searchLocation)
                }
            }
        }

        internal class InnerViewHolder(private val binding: TextImageBinding) :
            SuggestionViewHolder(binding.root) {
            fun bind(
                childSuggestion: SuggestionAdapterItem.InnerSuggestion,
                onItemSelected: (SearchLocation.FullLocation) -> Unit
            ) {
                binding.subtitle.text = childSuggestion.name
                binding.icon.setImageResource(childSuggestion.iconResId)

                val res = binding.root.resources
                val distanceText =
                    formatDistance(resources = res, distance = childSuggestion.distanceToUser)
                if (distanceText == null) {
                    CheckedTextViewUtils.setVisible(binding.title, false)
                } else {
                    binding.title.text = distanceText
                    CheckedTextViewUtils.setVisible(binding.title, true)
                }

                binding.root.setOnClickListener {
                    onItemSelected(childSuggestion.searchLocation)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only HeaderSuggestion maps to the header type; any other item, InnerSuggestion included,
        // falls back to the inner type.
        return when (getItem(position)) {
            is SuggestionAdapterItem.HeaderSuggestion -> {
                VIEW_TYPE_HEADER
            }

            else -> {
                VIEW_TYPE_INNER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any type other than the header value inflates the inner layout, which keeps this choice
        // in step with getItemViewType.
        return if (viewType == VIEW_TYPE_HEADER) {
            SuggestionViewHolder.HeaderViewHolder(
                TextPairBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        } else {
            SuggestionViewHolder.InnerViewHolder(
                TextImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false,
                )
            )
        }
    }

    /**
     * The casts hold only because getItemViewType picked the holder from the same item's class; if
     * they disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        when (holder) {
            is SuggestionViewHolder.HeaderViewHolder -> holder.bind(
                suggestion = getItem(position) as SuggestionAdapterItem.HeaderSuggestion,
                onItemSelected = onItemClick
            )

            is SuggestionViewHolder.InnerViewHolder -> holder.bind(
                childSuggestion = getItem(position) as SuggestionAdapterItem.InnerSuggestion,
                onItemSelected = onItemClick
            )
        }
    }

    companion object {
        /**
         * The values only need to be distinct; they are compared for equality and never used as
         * indices.
         */
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_INNER = 1
    }

    private class SuggestionDiffCallback : DiffUtil.ItemCallback<SuggestionAdapterItem>() {
        override fun areItemsTheSame(oldItem: SuggestionAdapterItem, newItem: SuggestionAdapterItem): Boolean {
            // Rows count as the same item when their location ids match. For example, a city
            // header and a stop row count as the same item only if their locations share an id.
            return oldItem.searchLocation.id == newItem.searchLocation.id
        }

        override fun areContentsTheSame(oldItem: SuggestionAdapterItem, newItem: SuggestionAdapterItem): Boolean {
            // Data-class equality, so a change in any field, such as the distance, makes the row
            // rebind.
            return oldItem == newItem
        }
    }

    /**
     * Both row kinds carry the location that is passed to onItemClick and used as the diff
     * identity.
     */
    interface SuggestionAdapterItem {
        val searchLocation: SearchLocation.FullLocation

        data class HeaderSuggestion(
            val name: String,
            val regionAndCountry: String,
            val iconResId: Int,
            val distanceToUser: Distance?,
            override val searchLocation: SearchLocation.FullLocation,
        ) : SuggestionAdapterItem

        data class InnerSuggestion(
            val name: String,
            val iconResId: Int,
            val distanceToUser: Distance?,
            override val searchLocation: SearchLocation.FullLocation,
        ) : SuggestionAdapterItem
    }
}
