/*
 * Shows a remote image in Compose by hosting an ImageView and loading imageUrl into it with Glide.
 */
package ui.components

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@Composable
fun GlideImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    requestOptions: RequestOptions = RequestOptions()
) {
    // The update block runs after creation and again on recomposition, so a new imageUrl reloads
    // the same view.
    AndroidView(
        factory = GlideImageViewFactory,
        modifier = modifier,
        update = { imageView: ImageView ->
            Glide.with(imageView.context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView)
        }
    )
}
