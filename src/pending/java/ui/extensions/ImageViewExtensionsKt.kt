package ui.extensions

import coil3.SingletonImageLoader
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import U3.j_2
import android.widget.ImageView

fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit): Disposable {
    val imageLoader = SingletonImageLoader.a(context).withDefaultOptions()
    // The builder runs after the data and this view are set, so its settings are applied last.
    val request = j_2.u(ImageRequest.Builder(context).c(data), this)
        .apply(builder)
        .a()
    return imageLoader.d(request)
}

fun ImageLoader.withDefaultOptions(): ImageLoader {
    return e()
        .f(ComponentRegistry.a_2().p())
        .c()
}
