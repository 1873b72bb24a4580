/*
 * Property reference reading showCalendarTooltip from a GlobalMenuViewModel.State instance.
 */
package works.jubilee.timetree.ui.globalmenu

internal val ShowCalendarTooltipReference = GlobalMenuViewModel.State::showCalendarTooltip
