package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import app.resources5.Styles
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
    ThemedWith(Styles.ThemeOverlay_TextPrimaryError) {
      // A sole user sees the delete label instead of leave, but both labels call the same
      // onLeaveCalendarClick.
      SectionItemTextButton(
        id = if (isSoleUser) StringResources.calendar_edit_delete else StringResources.calendar_edit_leave,
        onClick = onLeaveCalendarClick,
      )
    }
  }
}
