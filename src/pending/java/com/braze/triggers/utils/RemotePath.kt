/*
 * Pairs a remote URL with a path type in an immutable data class.
 */
package com.braze.triggers.utils

import com.braze.triggers.enums.b_2

data class RemotePath(
    val pathType: b_2,
    val remoteUrl: String,
)
