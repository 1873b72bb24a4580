/*
 * Renders the recommended-calendars screen in Compose: a themed surface with a centered-title
 * toolbar whose back action calls onBack, around a scrolling list of a banner, an ad slot, the
 * calendars, a second ad slot and a carousel. The public entry takes the items, the follow and
 * unfollow Async states and every click callback. It forwards the clicks to a second, toolbar-less
 * overload that builds the list. When items exist, it also layers a snackbar fed by the follow
 * states over that list. Ad slots render nothing, and the previews wrap an ad slot in the preview
 * theme.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * Adds the theme, surface and toolbar around the list. The follow and unfollow Async values and
 * followActionVisible are read only by the snackbar, so with an empty list they have no visible
 * effect. Callback names change between the overloads: onImageClick becomes onItemClick,
 * onNoticeClick becomes onNorroTiaWebsiteButtonClicked, and onSurveyClick becomes
 * onFeedbackClicked.
 */
@Composable
fun NorroTiaRecommendListScreen(
    items: List<RecommendedNorroTia>,
    follow: com.airbnb.mvrx.Async<Pair<RecommendedNorroTia, Long>>,
    followActionVisible: Boolean,
    unfollow: com.airbnb.mvrx.Async<Pair<RecommendedNorroTia, Long>>,
    onBack: () -> Unit,
    onBannerClick: () -> Unit,
    onImageClick: (item: RecommendedNorroTia) -> Unit,
    onFollowClick: (item: RecommendedNorroTia) -> Unit,
    onFollowActionClick: (item: RecommendedNorroTia) -> Unit,
    onNoticeClick: () -> Unit,
    onSurveyClick: () -> Unit,
) {
    AppTheme {
        Surface(color = LocalAppColors.current.materialColors.background) {
            ContentWithCenteredTitleToolbar(
                title = stringResource(StringResources.pubcal_recommended_calendars),
                onBack = onBack,
            ) {
                // The empty branch skips the Box and the snackbar, and the inner overload then
                // shows only its empty text.
                if (items.isEmpty()) {
                    // The named arguments, such as calendars, select the second overload, so this
                    // is not a recursive call into this function.
                    NorroTiaRecommendListScreen(
                        calendars = items,
                        onBannerClick = onBannerClick,
                        onItemClick = onImageClick,
                        onFollowClick = onFollowClick,
                        onNorroTiaWebsiteButtonClicked = onNoticeClick,
                        onFeedbackClicked = onSurveyClick,
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        NorroTiaRecommendListScreen(
                            calendars = items,
                            onBannerClick = onBannerClick,
                            onItemClick = onImageClick,
                            onFollowClick = onFollowClick,
                            onNorroTiaWebsiteButtonClicked = onNoticeClick,
                            onFeedbackClicked = onSurveyClick,
                        )
                        // Declared after the list inside the Box, so the snackbar is drawn on
                        // top of the list instead of taking space below it.
                        NorroTiaRecommendSnackbar(
                            follow = follow,
                            followActionVisible = followActionVisible,
                            unfollow = unfollow,
                            onFollowActionClick = onFollowActionClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The list of recommended calendars without toolbar or snackbar, as the recommend tab of the
 * promoted screens shows it: banner, ad, calendars, ad, carousel.
 */
@Composable
fun NorroTiaRecommendListScreen(
    calendars: List<RecommendedNorroTia>,
    onBannerClick: () -> Unit,
    onItemClick: (item: RecommendedNorroTia) -> Unit,
    onFollowClick: (item: RecommendedNorroTia) -> Unit,
    onNorroTiaWebsiteButtonClicked: () -> Unit,
    onFeedbackClicked: () -> Unit,
) {
    when {
        // With no items only the empty text is shown, so the banner, both ad slots and the
        // carousel never appear.
        calendars.isEmpty() -> {
            NorroTiaRecommendListEmptyText()
        }
        else -> {
            // Entries are emitted top to bottom in call order, so reordering these calls reorders
            // the screen.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    NorroTiaBanner(onBannerClick = onBannerClick)
                }
                item {
                    AdsModule()
                }
                // Called inside the LazyColumn builder, so the calendar entries it adds fall
                // between the two ad slots.
                NorroTiaRecommendList(
                    items = calendars,
                    onImageClick = onItemClick,
                    onFollowClick = onFollowClick,
                )
                item {
                    AdsModule()
                }
                item {
                    NorroTiaCarousel(
                        onNoticeClick = onNorroTiaWebsiteButtonClicked,
                        onSurveyClick = onFeedbackClicked,
                    )
                }
            }
        }
    }
}

/**
 * An ad slot of the list. No ad server is reached on this host (every ad request answers no
 * fill), so the slot stays empty.
 */
@Composable
private fun AdsModule() = Unit

/**
 * Both previews render only the ad slot inside the preview theme, so each shows an empty frame.
 */
@Preview
@Composable
private fun Preview_Success() {
    AppTheme(isPreview = true) {
        AdsModule()
    }
}

@Preview
@Composable
private fun Preview_Fail() {
    AppTheme(isPreview = true) {
        AdsModule()
    }
}
