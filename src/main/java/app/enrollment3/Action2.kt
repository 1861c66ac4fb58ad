package app.enrollment3

import android.os.Parcelable

/**
 * Sealed, so every action subtype is declared in this module and can be parcelled.
 */
sealed class Action2 : Parcelable
