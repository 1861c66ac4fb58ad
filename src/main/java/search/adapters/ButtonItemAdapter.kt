/*
 * Shows one full-width themed filled button as the single item of a Compose item adapter. The
 * button text is that item, and the enabled flag and click callback are fixed when the adapter is
 * built. The horizontal padding is given in pixels.
 */
package search.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material3.Text
import design.composables.ThemedFilledButton

class ButtonItemAdapter(
    buttonText: String,
    private var enabled: Boolean,
    private val paddingPx: Int,
    private val onClickListener: () -> Unit
) : ComposeItemAdapter<String>(buttonText) {

    @Composable
    override fun ItemComposable(item: String) {
        // The horizontal padding is given in pixels and converted with the current density
        val density = LocalDensity.current
        ThemedFilledButton(
            onClick = onClickListener,
            modifier = Modifier
                .padding(horizontal = with(density) { paddingPx.toDp() })
                .fillMaxWidth(),
            enabled = enabled,
        ) {
            // The button label comes from the adapter item rather than a field, so it always shows
            // the text the base adapter currently holds.
            buttonContent(text = item)
        }
    }

    /**
     * Every string is accepted, including an empty one, so validity never depends on the button
     * text.
     */
    override fun isValidItem(item: String): Boolean = true

    /**
     * Fixed at one row: the adapter only ever shows this single button.
     */
    override fun getItemCount(): Int = 1

    @Composable
    private fun buttonContent(text: String) {
        Text(text = text)
    }
}
