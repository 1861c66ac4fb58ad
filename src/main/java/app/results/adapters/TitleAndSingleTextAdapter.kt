/*
 * Shows a title and a value as one Compose section in a single-item adapter. The item is valid
 * only when both strings are non-empty.
 */
package app.results.adapters

import androidx.compose.runtime.Composable
import adapters.SingleItemComposeRecyclerViewAdapter as SingleItemComposeAdapter
import app.credits.TitleAndSingleTextSection

class TitleAndSingleTextAdapter(
    title: String,
    value: String
) : SingleItemComposeAdapter<Pair<String, String>>(Pair(title, value)) {
    @Composable
    override fun ItemComposable(item: Pair<String, String>) {
        TitleAndSingleTextSection(item.first, item.second)
    }

    override fun isValidItem(item: Pair<String, String>): Boolean = item.first.isNotEmpty() && item.second.isNotEmpty()
}
