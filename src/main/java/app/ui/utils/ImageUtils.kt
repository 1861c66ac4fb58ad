/*
 * Picks the Glide pipeline for a URL: SVGs load as PictureDrawable, everything else through the
 * default drawable load.
 */
package app.ui.utils

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads remote images into views with Glide; SVG URLs are decoded as pictures (see SvgRequestListener). */
internal object ImageUtils {
    fun loadImage(imageView: ImageView, url: String) {
        // The query string is cut first and case is ignored, so "logo.SVG?v=2" counts as SVG.
        if (url.substringBefore('?').endsWith(".svg", ignoreCase = true)) {
            Glide.with(imageView).`as`(PictureDrawable::class.java).load(url).listener(SvgRequestListener()).into(imageView)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }
}
