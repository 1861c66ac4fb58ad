/*
 * Holds one BrandInfo in memory; save overwrites it, null included, and get returns whatever was
 * saved last.
 */
package repository

import app.countries2.BrandInfo

/** Keeps the brand links of the last SDK information the checkout session loaded; null until then. */
class FlowType {
    private var links: BrandInfo? = null

    fun save(links: BrandInfo?) {
        this.links = links
    }

    fun get(): BrandInfo? = links
}
