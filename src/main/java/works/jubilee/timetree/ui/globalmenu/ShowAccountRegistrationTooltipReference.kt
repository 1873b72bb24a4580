/*
 * Property reference reading showAccountRegistrationTooltip from GlobalMenuViewModel.State.
 */
package works.jubilee.timetree.ui.globalmenu

internal val ShowAccountRegistrationTooltipReference =
    GlobalMenuViewModel.State::showAccountRegistrationTooltip
