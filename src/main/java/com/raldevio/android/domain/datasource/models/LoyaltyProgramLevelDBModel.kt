/*
 * Immutable holder for a loyalty level's number, name, cashback rate and requirements.
 */
package com.raldevio.android.domain.datasource.models

data class LoyaltyProgramLevelDBModel(
    val level: Int,
    val name: String,
    val cashbackRate: Double,
    val requirements: LoyaltyProgramLevelRequirementsDBModel,
)
