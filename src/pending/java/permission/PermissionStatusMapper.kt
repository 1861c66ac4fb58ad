package permission

import image.PermissionStatus
import app.location.DisplayConfig

fun DisplayConfig.toPermissionStatus(): PermissionStatus {
    val status = listOf(width, height)
    return when {
        // A zero in either dimension wins over -2, so a config with width 0 and height -2 maps to
        // GRANTED.
        0 in status -> {
            PermissionStatus.GRANTED
        }

        -2 in status -> {
            PermissionStatus.DENIED
        }

        else -> {
            PermissionStatus.NOT_GRANTED
        }
    }
}
