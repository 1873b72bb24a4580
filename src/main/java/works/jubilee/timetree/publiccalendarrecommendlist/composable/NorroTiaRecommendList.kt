package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.model.Calendar
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * Emits one lazy row per entry and can be called several times inside one LazyColumn. Rows are
 * keyed by position, so entries with the same id, as in the preview, are accepted.
 */
fun LazyListScope.NorroTiaRecommendList(
    items: List<RecommendedNorroTia>,
    onImageClick: (RecommendedNorroTia) -> Unit,
    onFollowClick: (RecommendedNorroTia) -> Unit
) {
    items(
        items = items
    ) { item ->
        NorroTiaRecommendListItem(
            item = item,
            onImageClick = onImageClick,
            onFollowClick = onFollowClick
        )
    }
}

@Preview
@Composable
private fun NorroTiaRecommendListPreview() {
    AppTheme(isPreview = true) {
        // Remembered so the sample list is not rebuilt on every recomposition.
        val previewItems = remember {
            // The two samples cover null and present image URLs, the followed and unfollowed
            // states, and official and unofficial calendars.
            listOf(
                RecommendedNorroTia(
                    id = Calendar.Id(0L),
                    name = "Calendar 1",
                    imageUrl = "https://assets.example/images/public_calendar/17/x10/1130-public-calendar-0053.png?updated=1711599855",
                    headerImageUrl = "https://assets.example/images/public_calendar/17/x10/1130-public-calendar-0053.png?updated=1711599855",
                    preferredImageUrl = "https://assets.example/images/public_calendar/17/x10/1130-public-calendar-0053.png?updated=1711599855",
                    isFollowed = false,
                    translatedName = "Sample 로고",
                    followersCount = 12345,
                    isOfficial = true
                ),
                RecommendedNorroTia(
                    id = Calendar.Id(0L),
                    name = "Calendar 1",
                    imageUrl = null,
                    headerImageUrl = "https://assets.example/images/public_calendar/17/x10/1130-public-calendar-0053.png?updated=1711599855",
                    preferredImageUrl = null,
                    isFollowed = true,
                    translatedName = "Sample 로고",
                    followersCount = 12345,
                    isOfficial = false
                ),
            )
        }
        LazyColumn {
            // Appends the same two items twice into one column, giving four rows.
            repeat(2) {
                NorroTiaRecommendList(
                    items = previewItems,
                    onImageClick = {},
                    onFollowClick = {},
                )
            }
        }
    }
}
