/*
 * Property reference reading showMyScheduleTooltip from a GlobalMenuViewModel.State instance.
 */
package works.jubilee.timetree.ui.globalmenu

internal val ShowMyScheduleTooltipReference = GlobalMenuViewModel.State::showMyScheduleTooltip
