package theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape

/** Passenger and profile photos are clipped to a circle. */
val Shapes.avatar: Shape get() = CircleShape
