package app.ui.dimen

import r1.h_2

object Dimens {
  val memberIconSize = h_2(32f)
  val memberIconSpacing = h_2(12f)
  val profileIconSize = h_2(24f)
  val osCalendarCircleSize = h_2(24f)

  /**
   * A plain Int, so unlike the values above it can be const.
   */
  const val calendarNameMaxLength = 20
}
