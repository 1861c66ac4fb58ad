/*
 * Holds shared composable lambdas for a search component: an empty content slot and a 14 dp
 * magnifying-glass image with 8 dp end padding.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.R

internal object SearchComponentSingletons {
    /**
     * Draws nothing, so passing it into a slot adds no visible content.
     */
    val searchComponentContent: @Composable () -> Unit = {}

    val searchComponentIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_search_magnifying_glass_24),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(14.dp),
        )
    }
}
