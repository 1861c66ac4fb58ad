package application

/** The app's build and device facts; RaldevioApplication implements it. */
interface ApplicationInterface {
    val buildVersionSdk: Int
    val isDebugBuild: Boolean
    val isEppBuild: Boolean
    val versionName: String

    fun buildFlavor(): String

    fun onDarkModeToggleAction(isDarkMode: Boolean)

    fun appVersion(): String = versionName

    val appVersion: String get() = versionName

    fun sdkVersion(): Int = buildVersionSdk

    /** The SDK level used to read the installer package name. */
    fun getInstallSourceId(): Int = sdkVersion()

    fun brand(): String = buildFlavor()

    /** The client id sent with each API call: flavor and version. */
    fun getClientInfo(): String = "${buildFlavor()}/$versionName"

    fun isTestEnvironment(): Boolean = isEppBuild

    fun setDarkMode(isDarkMode: Boolean) = onDarkModeToggleAction(isDarkMode)
}
