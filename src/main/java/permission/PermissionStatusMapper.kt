/*
 * Maps a DisplayConfig's width and height to a permission state: 0 in either gives GRANTED,
 * otherwise -2 in either gives DENIED, and anything else gives NOT_GRANTED.
 */
package permission

import app.image.PermissionState
import app.location.DisplayConfig

fun DisplayConfig.toPermissionStatus(): PermissionState {
    val status = listOf(width, height)
    return when {
        0 in status -> {
            PermissionState.GRANTED
        }

        -2 in status -> {
            PermissionState.DENIED
        }

        else -> {
            PermissionState.NOT_GRANTED
        }
    }
}
