/*
 * Collects the four animation resource ids used for enter, exit and back-stack pop transitions.
 */
package ui

import com.raldevio.android.R

/** The slide animations used when one fragment replaces another in a container. */
object FragmentAnimations {
    val enter = R.anim.fragment_enter
    val exit = R.anim.fragment_exit
    val popEnter = R.anim.fragment_pop_enter
    val popExit = R.anim.fragment_pop_exit
}
