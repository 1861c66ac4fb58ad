/*
 * Holds one loyalty level with its cashback rate and entry requirements.
 */
package com.raldevio.android.domain.models

data class LoyaltyProgramLevel(
    val level: Int,
    val name: String,
    val cashbackRate: Double,

    val requirements: LoyaltyProgramLevelRequirements,
)
