/*
 * Applies the manager's current night mode and theme overlay to each activity it is given, reading
 * both afresh on every call.
 */
package works.jubilee.timetree.core.theming.material

import android.app.Activity

internal class ActivityThemeCallback(
  private val manager: DayNightThemeManager,
) : (Activity) -> Unit {

  override fun invoke(activity: Activity) {
    manager.applyThemeToActivity(
      manager.isNightModeEnabled(),
      activity,
      manager.currentDayNightThemeFlow.value.themeOverlay,
    )
  }
}
