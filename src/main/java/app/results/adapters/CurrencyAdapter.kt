/*
 * Renders currencies as RecyclerView rows showing code, flag, display name and a check on the
 * selected one, and passes a tapped row's currency to onItemClicked. ListAdapter diffs each
 * submitted list through CurrencyDiffCallback, matching rows by code and rebinding those whose
 * equality changed.
 */
package app.results.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.android.domain.models.BBCurrency
import databinding.ItemCurrencyBinding
import java.util.Currency

internal class CurrencyAdapter(
    private val onItemClicked: (BBCurrency) -> Unit
) : ListAdapter<BBCurrency, CurrencyAdapter.CurrencyViewHolder>(CurrencyAdapter.CurrencyDiffCallback()) {

    /**
     * Read only when a row binds, so a change shows up once rows are bound again.
     */
    var selectedCurrency: BBCurrency? = null

    private class CurrencyDiffCallback : DiffUtil.ItemCallback<BBCurrency>() {

        override fun areItemsTheSame(
            oldItem: BBCurrency,
            newItem: BBCurrency
        ): Boolean {
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(
            oldItem: BBCurrency,
            newItem: BBCurrency
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class CurrencyViewHolder(
        private val binding: ItemCurrencyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(currency: BBCurrency) {
            // getInstance throws for a code that is not an ISO 4217 code; displayName is that
            // currency's name in the default locale.
            with(Currency.getInstance(currency.code)) {
                binding.currencyCode.text = currency.code
                binding.currencyFlag.text = currency.flag
                binding.currencyName.text = displayName
                binding.currencySelected.isChecked = currency == selectedCurrency
            }

            // Set again on every bind so a recycled view reports the currency it now shows.
            itemView.setOnClickListener { onItemClicked.invoke(currency) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CurrencyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return CurrencyViewHolder(ItemCurrencyBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: CurrencyViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }
}
