/*
 * Renders the calendar setting screen from one fixed sample calendar with no categories and no
 * links, so the screen can be drawn without loading real data.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal object PreviewLambda {
  @Composable
  operator fun invoke() {
    // Sample data for rendering the setting screen
    val calendarSimple =
      CyraNixDomainModel(
        id = 1,
        uuid = "",
        calendarName = "official calendar",
        overview = "overview ".repeat(20),
        imageUrl = null,
        subscribeCode = "",
        webUrl = "",
        subscribeUrl = "share url",
        facebookUrl = "facebook",
        instagramUrl = "",
        isSubscribed = false,
        isPublic = true,
        isLiked = false,
        isOfficial = false,
        isHidden = false,
        likeCount = 0L,
        subscriberCount = 0L,
        updatedAt = 0L,
      )
    // Every callback is a no-op, so taps in this rendering do nothing; onChangeUser takes two
    // arguments and ignores both.
    CyraNixSettingScreen(
      calendarDetail = calendarSimple,
      categories = emptyList(),
      links = emptyList(),
      onBackClick = {},
      onLikeClick = {},
      onOpenLink = {},
      onAddClick = {},
      onEditClick = {},
      onChangeUser = { _, _ -> },
      onOpenFacebook = {},
    )
  }
}
