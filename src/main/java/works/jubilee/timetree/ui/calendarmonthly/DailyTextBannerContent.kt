/*
 * A composable that shows the TypeG daily text banner through NorroTiaDailyTextBanner.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.repository.banner.DailyBanner as BannerType

@Composable
fun DailyTextBannerContent() {
  NorroTiaDailyTextBanner(BannerType.TypeG)
}
