/*
 * Lists the intro's three sections: age requirement, terms of service and privacy policy.
 */
package works.jubilee.timetree.ui.intro

enum class IntroSection {
    AgeRequirement,
    TOS,
    PrivacyPolicy,
}
