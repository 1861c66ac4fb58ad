/*
 * The only UI test tag here; renaming RootView changes the tag that tests look up.
 */
package confirmation.compose

/** Test tag of the discount code banner; the tag is its name. */
enum class DiscountCodeBannerTestTag {
    RootView;

    val tag: String get() = name
}
