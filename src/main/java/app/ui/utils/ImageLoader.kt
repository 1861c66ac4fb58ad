/*
 * Puts a remote image into an ImageView with Glide.
 */
package app.ui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a payment method image from its URL into a view; a null or empty URL clears the view. */
internal object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        // An empty URL is passed as null, the same as a missing one.
        Glide.with(imageView).load(url?.takeIf { it.isNotEmpty() }).into(imageView)
    }
}
