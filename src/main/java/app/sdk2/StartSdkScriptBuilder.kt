/*
 * Builds the JavaScript text of a startSdk call: session and country come from the optional
 * checkout model, the other values are passed in, and each value is wrapped in single quotes.
 */
package app.sdk2

import app.model3.CheckoutModel

internal class StartSdkScriptBuilder {
    fun buildStartSdkScript(
        checkoutModel: CheckoutModel?,
        publicApiKey: String,
        language: String,
        recognitionToken: String?,
        c2pFlowType: String?
    ): String {
        val checkoutSession = checkoutModel?.checkoutSession
        val countryCode = checkoutModel?.countryCode
        // Kotlin templates render null as the text null, so a missing model or flow type yields
        // 'null'; the recognition token line is emitted only when the token is non-null.
        val script = """
                startSdk({
                    checkoutSession: '$checkoutSession',
                    publicApiKey: '$publicApiKey',
                    countryCode: '$countryCode',
                    language: '$language',
                    ${recognitionToken?.let { "recognitionToken: '$recognitionToken'," } ?: ""}
                    c2pFlowType: '$c2pFlowType'
                });
        """

        // Blank lines (such as a missing recognition token) are dropped before re-indenting.
        return script.lines()
            .filter { it.isNotBlank() }
            .joinToString("\n")
            .trimIndent()
    }
}
