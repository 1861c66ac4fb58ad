/*
 * Orders onboarding steps by number; getNextStep takes the first declared entry with a higher
 * number, so FINISHED yields itself.
 */
package com.raldevio.android.domain.models.enums

enum class OnboardingStep(private val stepNumber: Int) {
    INITIAL(1),
    ANALYTICS_CONSENT(3),
    FINISHED(5);

    fun getNextStep(): OnboardingStep = entries.find { it.stepNumber > stepNumber } ?: FINISHED

    fun isAfter(onboardingStep: OnboardingStep): Boolean = stepNumber > onboardingStep.stepNumber
}
