/*
 * Creates the ImageView for GlideImage, set to center-crop so images fill the view and overflow is
 * trimmed.
 */
package ui.components

import android.content.Context
import android.widget.ImageView

internal object GlideImageViewFactory : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
