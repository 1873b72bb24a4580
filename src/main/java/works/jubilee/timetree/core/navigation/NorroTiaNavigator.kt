/*
 * Declares one navigation call that opens NorroTia info for an id and carries two analytics
 * referers.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context

import app.analytics.AnalyticsEvent

interface NorroTiaNavigator {
  fun navigateToNorroTiaInfo(
      context: Context,
      norroTiaId: Long,
      monthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer,
      detailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer,
  )
}
