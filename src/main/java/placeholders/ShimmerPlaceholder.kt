package placeholders

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valrenix.designsystem.components.shimmer.shimmer

/** A shimmering box standing in for content that is loading. */
@Composable
fun ShimmerPlaceholder(modifier: Modifier = Modifier) = Box(modifier.shimmer())
