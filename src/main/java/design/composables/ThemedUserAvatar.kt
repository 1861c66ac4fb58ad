/*
 * Shows a user avatar inside a Surface of the given size and shape, filled with the theme's
 * surface color. When a URL is given, a remote image is loaded through Coil; otherwise a faded,
 * tinted default drawable is shown. A remembered failure flag links the two branches: a load error
 * sets it, and the next composition switches to the default avatar. Each branch sets its own
 * ProfileImageType test tag so that tests can tell which image is shown.
 */
package design.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import coil3.SingletonImageLoader
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import design.R
import ui.extensions.withDefaultOptions

@Composable
fun ThemedUserAvatar(
    imageUrl: String?,
    size: Dp = 80.dp,
    shape: Shape = CircleShape
) {
    // Keyed on imageUrl, so a new URL clears an earlier failure and gets a fresh load attempt.
    val imageLoadFailed = remember(imageUrl) { mutableStateOf(false) }

    Surface(
        modifier = Modifier.size(size),
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
    ) {
        // A null URL goes straight to the default avatar without making a request.
        if (imageUrl != null && !imageLoadFailed.value) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
                    imageLoader = SingletonImageLoader.get(LocalContext.current).withDefaultOptions(),
                    onError = { imageLoadFailed.value = true }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(size)
                    .testTag(ProfileImageType.AsyncProfileImageView.tag),
                contentScale = ContentScale.Crop
            )
        } else {
            // Vertical padding is 17% of the size at top and bottom, so 80 dp gives about 13.6 dp
            // each. This insets the default drawable within the shape.
            val paddingValues = size * 0.17f

            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.default_avatar),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.5f)
                    .size(size)
                    .padding(vertical = paddingValues)
                    .testTag(ProfileImageType.DefaultAvatarImageView.tag),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
    }
}
