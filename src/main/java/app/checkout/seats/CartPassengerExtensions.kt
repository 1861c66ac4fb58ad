/*
 * Overwrites a cart passenger's name and phone with a saved passenger's. It carries over the saved
 * gender, birth date and CPF answers only where the matching question accepts them, and removes
 * each answer otherwise.
 */
package app.checkout.seats

import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.areConditionsSatisfied

// Copies a saved passenger's name, phone number and the answers the given questions accept onto this passenger.
fun CartPassenger.applySavedPassenger(
    savedPassenger: SavedPassenger,
    passengerQuestions: List<PassengerQuestion>
): CartPassenger {
    val updatedMap = questionsMap
    val genderSelectionQuestion = passengerQuestions.find { it.key == "gender" } as? PassengerQuestion.SelectionQuestion
    val genderChoice = savedPassenger.gender

    // Gender is kept only if the saved value is one of the selection question's choices and the
    // question's conditions hold for this passenger. A missing or non-selection "gender" question
    // also clears it.
    if (genderChoice != null
        && genderSelectionQuestion?.getChoiceForAnswer(PassengerAnswer.TextAnswer(genderChoice.value)) != null
        && genderSelectionQuestion.conditions.areConditionsSatisfied(this)
    ) {
        updatedMap["gender"] = PassengerAnswer.TextAnswer(genderChoice.value)
    } else {
        updatedMap.remove("gender")
    }

    val dobQuestion = passengerQuestions.find { it.key == "dob" } as? PassengerQuestion.DateQuestion
    val savedDob = savedPassenger.birthdate
    // The birth date needs a date-type "dob" question whose conditions hold for this passenger.
    if (savedDob != null
        && dobQuestion != null
        && dobQuestion.conditions.areConditionsSatisfied(this)
    ) {
        updatedMap["dob"] = PassengerAnswer.DateAnswer(savedDob)
    } else {
        updatedMap.remove("dob")
    }

    val cpfAnswer = savedPassenger.cpf
    // CPF only needs a text-type "cpf" question, and its conditions are not checked.
    if (cpfAnswer != null
        && passengerQuestions.find { it.key == "cpf" } is PassengerQuestion.TextQuestion
    ) {
        updatedMap["cpf"] = PassengerAnswer.TextAnswer(cpfAnswer)
    } else {
        updatedMap.remove("cpf")
    }

    // A saved passenger without a phone number keeps the current one.
    return copy(
        firstName = savedPassenger.firstName,
        lastName = savedPassenger.lastName,
        questionsMap = updatedMap,
        phoneNumber = savedPassenger.phoneNumber ?: phoneNumber
    )
}
