/*
 * Renders FootprintUsersSection with three sample users in calendar 1, with a toggle callback that
 * does nothing. Only the first user has newWithinHours set, none has an image URL, and each has a
 * Japanese relative last-access label.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.runtime.Composable
import app.footprint.FootprintUser

internal object FootprintUsersSectionSingletons {
  val footprintUsersPreviewLambda: @Composable (() -> Unit) = {
    FootprintUsersSection(
      users =
          listOf(
              FootprintUser(
                  calendarId = 1L, userId = 1L, name = "Alice", imageUrl = null, newWithinHours = true, lastAccessAt = "たった今"),
              FootprintUser(
                  calendarId = 1L, userId = 2L, name = "Bob", imageUrl = null, newWithinHours = false, lastAccessAt = "1日前"),
              FootprintUser(
                  calendarId = 1L, userId = 3L, name = "Charlie", imageUrl = null, newWithinHours = false, lastAccessAt = "2日前"),
          ),
      onFootprintToggled = {},
    )
  }
}
