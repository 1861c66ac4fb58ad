/*
 * Pairs a looked-up address with a loading flag and exposes its description and locality as title
 * and subtitle.
 */
package app.lookup

import app.address.LookupAddress

data class LookupOption(
    val lookupAddress: LookupAddress,
    val isLoading: Boolean
) {
    val title: String = buildTitle()

    private fun buildTitle(): String {
        return lookupAddress.description
    }

    val subtitle: String = buildSubtitle()

    private fun buildSubtitle(): String {
        return lookupAddress.locality
    }
}
