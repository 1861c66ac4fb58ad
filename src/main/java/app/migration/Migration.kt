/*
 * run() holds the work, and version() decides whether that work still applies.
 */
package app.migration

/** One step of the app's data migrations; it runs once, when the stored version code is below [version]. */
interface Migration {
    fun version(): Int

    fun run()
}
