package app.settings2

/**
 * URLs are copied as received, without format checks or defaults.
 */
data class UrlsSettings(
    val c2pWebviewUrl: String?,
    val headless3dsChallengeUrl: String?,
    val c2pExternalBrowserUrl: String?
)
