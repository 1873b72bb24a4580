/*
 * Shared Compose sizes in dp, plus a calendar name length limit as a plain Int.
 */
package app.ui.dimen

import androidx.compose.ui.unit.Dp

object Dimens {
  val memberIconSize = Dp(32f)
  val memberIconSpacing = Dp(12f)
  val profileIconSize = Dp(24f)
  val osCalendarCircleSize = Dp(24f)

  const val calendarNameMaxLength = 20
}
