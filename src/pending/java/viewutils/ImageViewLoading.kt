package viewutils

import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Loads [data] into this view through a loader that ignores the server's cache headers, so a stored
 * copy is shown for as long as the local cache keeps it.
 */
fun ImageView.loadWithoutRespectingCacheHeaders(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}) =
    ImageLoader.Builder(context).respectCacheHeaders(false).build()
        .enqueue(ImageRequest.Builder(context).data(data).target(this).apply(builder).build())
