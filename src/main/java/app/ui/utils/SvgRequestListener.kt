/*
 * Switches the layer type of the image view behind a Glide SVG load, rendering decoded picture
 * drawables in software and dropping that layer when loading fails.
 */
package app.ui.utils

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

internal class SvgRequestListener : RequestListener<PictureDrawable> {
    /**
     * Resets the view to no layer; returning false leaves Glide to show its error placeholder. The
     * target must be an ImageViewTarget over an ImageView, or the cast throws.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        (((target as ImageViewTarget<*>).view) as ImageView)
            .setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (((target as ImageViewTarget<*>).view) as ImageView)
            .setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide still set the drawable on the view after software rendering
        // is enabled.
        return false
    }
}
