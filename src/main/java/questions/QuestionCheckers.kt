/*
 * Decides which passenger questions apply and whether an answer passes. ConditionChecker wraps the
 * condition-set extension for one passenger. QuestionSelector and ValidationChecker both filter
 * through it: the first over the questions, the second over a question's validations before it
 * matches each regex against the answer.
 */
package questions

import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.ConditionSet
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.Validation
import com.raldevio.android.domain.models.extensions.areConditionsSatisfied

/** Whether a question's conditions hold for the passenger (no conditions always hold). */
object ConditionChecker {
    fun matches(conditions: ConditionSet?, passenger: CartPassenger): Boolean = conditions.areConditionsSatisfied(passenger)
}

/** The questions asked of a passenger: those whose conditions hold for them, in order. */
object QuestionSelector {
    fun select(questions: List<PassengerQuestion>, passenger: CartPassenger): List<PassengerQuestion> =
        questions.filter { ConditionChecker.matches(it.conditions, passenger) }
}

/** Whether an answer matches every validation that applies to the passenger (none applying: valid). */
object ValidationChecker {
    /**
     * Regex.matches needs the whole answer to match: the pattern \d{3} accepts "123" but not
     * "1234". Each check compiles a new Regex.
     */
    fun matches(validations: List<Validation>?, answer: String, passenger: CartPassenger): Boolean =
        validations.orEmpty()
            .filter { ConditionChecker.matches(it.conditions, passenger) }
            .all { Regex(it.regex).matches(answer) }
}
