package app.checkout.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A payment component's configuration; the defaults are all a component needs so far. */
@Parcelize
class ComponentConfiguration : Parcelable
