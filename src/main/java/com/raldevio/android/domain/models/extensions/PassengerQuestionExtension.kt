/*
 * Narrows a question list to what one passenger must answer. Selection choices are first filtered
 * by their conditions. Questions are then dropped by their own conditions and by purchaser rules
 * tied to the main passenger and payment questions. Boolean questions are moved to the end.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion

fun List<PassengerQuestion>.getQuestionsForPassenger(passenger: CartPassenger): List<PassengerQuestion> {
    // map runs over the whole list before filter, so every single-choice auto-answer is already in
    // questionsMap when the purchaser rules read id_type.
    val filteredQuestions = this.map { question ->
        when (question) {
            is PassengerQuestion.SelectionQuestion -> {
                val filteredChoices = question.choices.filter {
                    it.conditions.areConditionsSatisfied(passenger)
                }

                // The answer is written even if the question is filtered out later.
                if (filteredChoices.size == 1) {
                    // If there is only one choice, we use this choice as the passenger's answer.
                    passenger.questionsMap[question.key] = PassengerAnswer.TextAnswer(filteredChoices.first().value)
                }

                question.copy(choices = filteredChoices)
            }
            else -> {
                question
            }
        }
    }.filter { question ->
        question.shouldAnswer(passenger = passenger)
    }

    return filteredQuestions.groupBooleanQuestionsAtTheEnd()
}

/**
 * Stable split: each group keeps its relative order.
 */
private fun List<PassengerQuestion>.groupBooleanQuestionsAtTheEnd(): List<PassengerQuestion> {
    val nonBooleanQuestions = this.filter { it !is PassengerQuestion.BooleanQuestion }
    val booleanQuestions = this.filter { it is PassengerQuestion.BooleanQuestion }
    return nonBooleanQuestions + booleanQuestions
}

private fun isNotRepeatedPurchaserQuestion(question: PassengerQuestion, passenger: CartPassenger): Boolean =
    when {
        question.key == "residency" -> !passenger.isMainPassenger
        question.key == "id_number" &&
            passenger.questionsMap["id_type"]?.stringAnswer == "dni_arg" &&
            passenger.paymentSpecificQuestions.any { it.key == "argentina_dni_key" } -> false
        // all is also true for an empty choice list, so an id_type question with no remaining
        // choices is dropped here too when the payment key exists.
        question.key == "id_type" &&
            question is PassengerQuestion.SelectionQuestion &&
            question.choices.all { choice -> choice.value == "dni_arg" } &&
            passenger.paymentSpecificQuestions.any { it.key == "argentina_dni_key" } -> false
        else -> true
    }

private fun PassengerQuestion.shouldAnswer(passenger: CartPassenger): Boolean =
    isNotRepeatedPurchaserQuestion(this, passenger) &&
        conditions.areConditionsSatisfied(passenger)
