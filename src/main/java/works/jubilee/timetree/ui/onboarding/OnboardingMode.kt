/*
 * Two onboarding modes, SOMEONE and ALONE, with no behavior attached.
 */
package works.jubilee.timetree.ui.onboarding

enum class OnboardingMode {
    SOMEONE,
    ALONE
}
