package designsystem

import design.R

/** Drawables that an error screen shows with its message. */
object ErrorIllustration {
    /** The request ran out of time. */
    const val TIMEOUT = R.drawable.illustration_info_delayed
}
