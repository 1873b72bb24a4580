/*
 * Two-value choice, SOMEONE or ALONE, for how a calendar is shared.
 */
package works.jubilee.timetree.ui.onboarding

enum class CalendarSharingChoice {
    SOMEONE,
    ALONE
}
