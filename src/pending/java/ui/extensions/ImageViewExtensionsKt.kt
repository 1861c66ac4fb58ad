package ui.extensions

import coil3.SingletonImageLoader
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.target
import android.widget.ImageView

fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit): Disposable {
    val imageLoader = SingletonImageLoader.get(context).withDefaultOptions()
    // The builder runs after the data and this view are set, so its settings are applied last.
    val request = ImageRequest.Builder(context).data(data).target(this)
        .apply(builder)
        .build()
    return imageLoader.enqueue(request)
}

fun ImageLoader.withDefaultOptions(): ImageLoader {
    return newBuilder()
        .components(ComponentRegistry.Builder().build())
        .build()
}
