/*
 * Identifies agreement buttons; AgreementItem.toButtonType maps each item to one.
 */
package works.jubilee.timetree.ui.intro

enum class ButtonType {
    AgeRequirement,
    TOS,
    PrivacyPolicy,
}
