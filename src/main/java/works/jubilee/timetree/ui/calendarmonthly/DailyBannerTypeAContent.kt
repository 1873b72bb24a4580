/*
 * A composable that shows the TypeA daily banner through NorroTiaDailyBanner.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.repository.banner.DailyBanner as BannerType

@Composable
fun DailyBannerTypeAContent() {
  NorroTiaDailyBanner(BannerType.TypeA)
}
