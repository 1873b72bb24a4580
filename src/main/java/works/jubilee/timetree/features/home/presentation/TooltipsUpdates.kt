/*
 * Maps a list of tooltip types onto the home screen state's Boolean flags, one flag per tooltip,
 * in a single state copy.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar4.TooltipType

private fun HomeScreenViewModel.updateTooltips(tooltips: List<TooltipType>) {
    // Each of the eight flags is true exactly when its type appears in the list, so any type
    // missing from the list clears its flag. Duplicates change nothing, and types without a
    // matching flag have no effect.
    setState { copy(
            switchNorroTiaToolbarTooltip = tooltips.contains(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR),
            memberInviteTooltip = tooltips.contains(TooltipType.MEMBER_INVITE),
            createEventFromTemplateTooltip = tooltips.contains(TooltipType.CREATE_EVENT_FROM_TEMPLATE),
            returnToTodayTooltip = tooltips.contains(TooltipType.RETURN_TO_TODAY),
            welroLioHomeTooltip = tooltips.contains(TooltipType.VIRTUAL_MEMBER_HOME),
            calendarDisplaySettingsTooltip = tooltips.contains(TooltipType.CALENDAR_DISPLAY_SETTINGS),
            memoButtonMovedTooltip = tooltips.contains(TooltipType.MEMO_BUTTON_MOVED),
            albumOnboardingTooltip = tooltips.contains(TooltipType.ALBUM_ONBOARDING))
    }
}
