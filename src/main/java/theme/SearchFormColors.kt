package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** Border of a search field the voice agent is filling. */
val ColorScheme.highlightBorderColor: Color get() = primary

/** Text of a field that shows the voice agent's prompt rather than a value. */
val ColorScheme.promptTextColor: Color get() = onSurfaceVariant
