/*
 * Build facts behind an interface; getClientInfo joins flavor and version, so "beta" and "1.0"
 * give "beta/1.0".
 */
package application

/** The app's build and device facts; RaldevioApplication implements it. */
interface ApplicationInterface {
    val buildVersionSdk: Int
    val isDebugBuild: Boolean
    val isEppBuild: Boolean
    val versionName: String

    fun buildFlavor(): String

    fun onDarkModeToggleAction(isDarkMode: Boolean)

    /** The client id sent with each API call: flavor and version. */
    fun getClientInfo(): String = "${buildFlavor()}/$versionName"
}
