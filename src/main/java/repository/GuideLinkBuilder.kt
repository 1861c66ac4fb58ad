/*
 * Turns a locale and destination name into a link for a supported activity provider, rejecting
 * blank names before any provider is considered.
 */
package repository

import app.money.StringUtils
import app.search.RequestSigner
import links.GuideLinks
import partners.ActivityProvider

class GuideLinkBuilder: RequestSigner {

    override fun signRequest(locale: String, destinationFullName: String, provider: ActivityProvider): String {
        require(!StringUtils.isBlank(destinationFullName)) {
            "destinationFullName cannot be blank"
        }

        // Only GET_YOUR_GUIDE produces a link; any other provider raises IllegalArgumentException,
        // and only after the name check passes.
        when (provider) {
            ActivityProvider.GET_YOUR_GUIDE -> {
                return GuideLinks.build(locale, destinationFullName)
            }

            else -> {
                throw IllegalArgumentException("Unsupported provider: $provider")
            }
        }
    }
}
