/*
 * Holds a badge flag and an optional settings callback, and renders them in a lazy list item as
 * the new activities section, with clicks forwarded to the callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.composables.NewActivitiesSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

/**
 * A list item rendering the new activities section; a click opens the new activities.
 */
class NewActivitiesItemContent internal constructor(
  private val showNewActivitiesBadge: Boolean,
  private val viewCallback: SingleCalendarSettingsActions?,
) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    // The badge flag passes through unchanged, and the trailing lambda serves as the section's
    // click handler.
    NewActivitiesSection(
      showNewActivitiesBadge,
    ) {
      // With no callback, a click does nothing.
      viewCallback?.openNewActivities()
    }
  }
}
