/*
 * Loads images into an ImageView through one Coil loader, kept in a file-level field, that ignores
 * server cache headers.
 */
package viewutils

import android.widget.ImageView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

private var noCacheHeadersLoader: ImageLoader? = null

/** Loads [data] into this view with a loader that ignores the server's cache headers (one loader, built on first use). */
fun ImageView.loadWithoutRespectingCacheHeaders(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): Disposable {
    val loader = noCacheHeadersLoader ?: ImageLoader.Builder(context.applicationContext).respectCacheHeaders(false).build()
        .also { noCacheHeadersLoader = it }
    // The caller's builder runs after data and target are set, so it can still change either.
    return loader.enqueue(ImageRequest.Builder(context).data(data).target(this).apply(builder).build())
}
