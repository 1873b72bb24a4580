package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import designsystem.DesignTheme
import designsystem.TextStyleColors.Companion.asPrimary

import resources.Strings

import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance

class DailyEventAdapter {

  private inner class AttendeeIconsThemed(
    private val instance: OvenInstance,
    private val item: DailyItem.EventItem,
    private val dailyReminderImageUrl: String?,
    private val modifier: Modifier
  ) {

    @Composable
    operator fun invoke() {
      // A calendar with no entry in obveRo gets an empty ObveRoMap instead of
      // failing the lookup.
      val members = obveRo.getOrDefault(
        instance.calendarId, ObveRoMap()
      )
      val iconUrls = rememberProfileIcons(members, item.attendees, dailyReminderImageUrl)
      ThemedWith(variant = ThemeVariant.Normal) {
        // Filling the row's height with CenterStart keeps the icons vertically centred and aligned
        // to the start edge.
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
          // The caller's modifier goes to the icon row, not to the surrounding Box.
          AttendeeProfileIconsRow(iconUrls, modifier = modifier, iconSize = 28.dp)
        }
      }
    }
  }

  inner private class SeeFollowingPublicEventsTheme(
    private val item: DailyItem.SeeFollowingPublicEventItem,
    private val publicEvents: List<PublicEventInstance>
  ) {

    private fun invokeClickAction(publicEvents: List<PublicEventInstance>) {
      // The outer adapter's action is nullable; when it is unset, clicking does nothing.
      seeFollowingPublicEventClickAction?.invoke(publicEvents)
    }

    @Composable
    operator fun invoke() {
      // The button background follows the system dark setting: layer4 in dark mode, layer2 in
      // light mode.
      val darkScheme = isSystemInDarkTheme()
      AppTheme(variant = ThemeVariant.Normal) {
        // Top spacing is fixed at 16dp, while the item decides the bottom spacing.
        Column(
          modifier = Modifier.padding(top = 16.dp, bottom = item.bottomMargin),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // The label shows publicEvents.size, so an empty list shows 0 and the button is still
          // clickable.
          Button(
            content = {
              Text(
                text = stringResource(
                  Strings.daily_public_events_count_format, publicEvents.size
                ),
                fontWeight = FontWeight.Bold,
                style = DesignTheme.typography.caption.asPrimary()
              )
            },
            onClick = { invokeClickAction(publicEvents) },
            colors = ButtonDefaults.buttonColors(
              backgroundColor = if (darkScheme) {
                DesignTheme.colors.layer4
              } else {
                DesignTheme.colors.layer2
              }
            ),
            modifier = Modifier.heightIn(min = 60.dp).fillMaxWidth().padding(horizontal = 16.dp),
            elevation = null,
            shape = RoundedCornerShape(12.dp),
            border = null,
            contentPadding = PaddingValues(16.dp)
          )
        }
      }
    }
  }
}
