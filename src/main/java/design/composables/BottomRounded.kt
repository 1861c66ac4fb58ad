package design.composables

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/** The shape with square top corners, rounded only at the bottom. */
fun CornerBasedShape.bottomRounded() = copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))
