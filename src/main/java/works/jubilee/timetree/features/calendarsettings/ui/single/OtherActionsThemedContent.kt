package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resource2.StringResourceIds
import app.res.StyleIds
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Renders the delete (sole user) or leave calendar button of the other actions section
 * in the error text theme.
 */
class OtherActionsThemedContent internal constructor(
  private val isSoleUser: Boolean,
  private val onLeaveCalendarClick: () -> Unit,
) {

  @Composable
  operator fun invoke() {
    // The overlay draws the button in the error text colour.
    ThemedWith(StyleIds.ThemeOverlay_TextPrimaryError) {
      // A sole user sees the delete label instead of leave, but both labels call the same
      // onLeaveCalendarClick.
      SectionItemTextButton(
        text = if (isSoleUser) StringResourceIds.calendar_edit_delete else StringResourceIds.calendar_edit_leave,
        onClick = onLeaveCalendarClick,
      )
    }
  }
}
