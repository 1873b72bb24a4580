/*
 * Adds one row per recommended calendar to an enclosing lazy list and passes the clicked item to
 * the image and follow callbacks. The preview calls it twice in one LazyColumn, which shows that
 * several calls append their rows to the same list.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * This is an extension on LazyListScope, so it must be called from a LazyColumn or LazyRow content
 * block, not from a composable body; an empty list adds no rows.
 */
fun LazyListScope.NorroTiaRecommendList(
    items: List<RecommendedNorroTia>,
    onImageClick: (RecommendedNorroTia) -> Unit,
    onFollowClick: (RecommendedNorroTia) -> Unit
) {
    // No key is passed, so rows are identified by their position in the list.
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
        val previewItems = remember {
            // The two samples cover empty and present image URLs and the followed and unfollowed
            // states.
            listOf(
                RecommendedNorroTia.sample(
                    id = 0L,
                    name = "Calendar 1",
                    imageUrl = "https://assets.example/images/public_calendar/17/x10/1130-public-calendar-0053.png?updated=1711599855",
                    isFollowing = false,
                ),
                RecommendedNorroTia.sample(
                    id = 0L,
                    name = "Calendar 1",
                    imageUrl = "",
                    isFollowing = true,
                ),
            )
        }
        LazyColumn {
            // Each call appends both samples, so the preview shows four rows in total.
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
