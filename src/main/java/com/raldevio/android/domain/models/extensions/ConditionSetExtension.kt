/*
 * Decides whether a passenger meets a ConditionSet. A null set or empty lists impose nothing.
 * Otherwise every condition in all must hold, at least one in any must hold, and none in none may
 * hold.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.Condition
import com.raldevio.android.domain.models.ConditionSet

fun ConditionSet?.areConditionsSatisfied(passenger: CartPassenger): Boolean {
    this ?: return true

    nonEmptyList(all)?.let {
        if (it.any { !it.isConditionSatisfied(passenger) }) {
            return false
        }
    }
    nonEmptyList(any)?.let {
        if (it.none { it.isConditionSatisfied(passenger) }) {
            return false
        }
    }
    nonEmptyList(none)?.let {
        if (it.any { it.isConditionSatisfied(passenger) }) {
            return false
        }
    }

    return true
}

/**
 * Branches are tried in order, so a condition with both a question and an answer ignores
 * categories and age. A condition that matches no branch fails.
 */
private fun Condition.isConditionSatisfied(passenger: CartPassenger): Boolean =
    when {
        answer != null && question != null -> {
            val questionAnswer: String? = passenger.questionsMap[question]?.stringAnswer
            answer == questionAnswer
        }

        passengerCategories != null ->
            passengerCategories.contains(passenger.category)

        // Bounds are inclusive: ageRange [18, 25] accepts age 25. A null age, or a list whose size
        // is not two, fails.
        ageRange != null && passenger.age != null ->
            ageRange.size == 2 && passenger.age in (ageRange[0]..ageRange[1])

        else -> false
    }

// Null or empty lists are treated as absent conditions
private fun nonEmptyList(conditions: List<Condition>?): List<Condition>? =
    conditions?.takeIf { it.isNotEmpty() }
