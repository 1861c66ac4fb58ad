package ui.extensions

import D3.B_2
import D3.h_2
import D3.q_2
import U3.d_2
import U3.f_2
import U3.j_2
import android.widget.ImageView

fun ImageView.loadImage(data: Any?, builder: f_2.a_2.() -> Unit): d_2 {
    val imageLoader = B_2.a(context).withDefaultOptions()
    // The builder runs after the data and this view are set, so its settings are applied last.
    val request = j_2.u(f_2.a_2(context).c(data), this)
        .apply(builder)
        .a()
    return imageLoader.d(request)
}

fun q_2.withDefaultOptions(): q_2 {
    return e()
        .f(h_2.a_2().p())
        .c()
}
