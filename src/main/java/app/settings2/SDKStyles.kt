/*
 * Style sections for buttons, global colors and font family, and the header.
 */
package app.settings2

data class SDKStyles(
    val button: ButtonStyle?,
    val global: GlobalStyle?,
    val header: HeaderStyle?
)
