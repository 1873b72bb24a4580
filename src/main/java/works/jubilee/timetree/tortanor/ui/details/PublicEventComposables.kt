/*
 * Holds a composable lambda that renders the public event detail screen with fixed sample values:
 * two empty image URIs, long repeated title and overview strings, the same date and time for start
 * and end, and no-op handlers for every callback.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import androidx.compose.runtime.Composable
import app.theme3.LocalAppColors

// Sample content for previewing the public event detail screen.
internal object PublicEventComposables {
    /**
     * The overview color is read from LocalAppColors.current inside the lambda, so it resolves
     * only when invoked within a composition that provides those colors; both show flags are true
     * so overview and CTA appear.
     */
    val lambda1: @Composable () -> Unit = {
        PublicEventDetailScreen(
            imageUriList = listOf<Uri>(
                Uri.EMPTY,
                Uri.EMPTY
            ),
            title = "Event Name Event Name Event Name Event Name Event Name",
            overview = "OverviewsOverviewsOverviewsOverviewsOverviewsOverviews",
            overviewTextColor = LocalAppColors.current.textPrimary,
            startDateTime = "10:00 AM",
            startDate = "Wed 3/16/2016",
            endDateTime = "10:00 AM",
            endDate = "Wed 3/16/2016",
            showOverview = true,
            showCtaButton = true,
            onClickLink = {},
            newScreen = {},
            onClickClose = {},
            onClickOrganizerName = {},
            onClickOrganizerImageUrl = {},
            onClickNextPage = {},
            onClickCtaButton = {},
            onClickMoreButton = {},
            onClickImage = {},
            onShowSnackbar = { _, _ -> },
            onClickGoogleMapButton = {},
            onClickShareButton = {},
            onLoadMoreCalendar = { _, _, _ -> },
            onSeeMoreClicked = {}
        )
    }
}
