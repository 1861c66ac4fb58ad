/*
 * Adds three CornerBasedShape extensions that return a copy with the two start, end or bottom
 * corners set to 0.dp and the other corners unchanged.
 */
package design.composables

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

fun CornerBasedShape.withZeroStartCorners() = copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
fun CornerBasedShape.withZeroEndCorners() = copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
fun CornerBasedShape.withZeroBottomCorners() = copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
