/*
 * Holds a log tag taken from EnrollmentModel's simple class name, which may be null.
 */
package app.remoteconfig

internal object LogTag {
    val TAG: String? = EnrollmentModel::class.simpleName
}
