/*
 * Holds the shared delimiter thickness and theme colors that CalendarViewSetup applies to grid
 * lines and hourly ticks.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.res.ThemeColorResources

object DelimiterColors {
  const val delimiterThicknessDp = 0.5f

  internal val smallDelimiterColor = ThemeColorResources.colorOnSurfaceA05
  internal val largeDelimiterColor = ThemeColorResources.colorOnSurfaceA15
}
