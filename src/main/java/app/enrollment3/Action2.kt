package app.enrollment3

import android.os.Parcelable

/**
 * Open to the action subtypes of this module (app.model3's too), each of which can be parcelled.
 */
abstract class Action2 : Parcelable
