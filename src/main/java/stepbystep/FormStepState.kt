/*
 * States the card form emits: Idle, moved forward or back to a step with position flags, or a step
 * failing validation.
 */
package stepbystep

sealed class FormStepState {
    object Idle : FormStepState()
    data class NextStep(
        val step: CardFormStep,
        val isLastStep: Boolean,
        val isFirstStep: Boolean
    ) : FormStepState()

    data class PreviousStep(
        val step: CardFormStep,
        val isFirstStep: Boolean
    ) : FormStepState()

    data class InvalidStep(val step: CardFormStep) : FormStepState()
}
