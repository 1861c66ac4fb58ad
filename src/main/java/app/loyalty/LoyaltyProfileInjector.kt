/*
 * A component implements this, and calling inject fills the fragment's fields before they are
 * used.
 */
package app.loyalty

import com.raldevio.android.app.features.loyalty.LoyaltyProfileFragment

/** Component contract that fills the fields of the loyalty profile fragment. */
interface LoyaltyProfileInjector {
    fun inject(fragment: LoyaltyProfileFragment)
}
