package imageloading

import coil3.ImageLoader
import coil3.request.crossfade

/** The app's loader for remote pictures: [imageLoader]'s caches, with a cross-fade as each image arrives. */
fun configuredImageLoader(imageLoader: ImageLoader): ImageLoader = imageLoader.newBuilder().crossfade(true).build()
