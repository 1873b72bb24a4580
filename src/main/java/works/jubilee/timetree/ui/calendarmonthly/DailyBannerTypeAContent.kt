package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import banner.BannerType

/**
 * Always shows the daily banner as TypeA; callers pass no type.
 */
@Composable
fun DailyBannerTypeAContent() {
  NorroTiaDailyBanner(BannerType.TypeA)
}
