/*
 * Compose preview that renders HomeScreen inside a Surface with two sample recommendation items
 * and no click handler.
 */
package works.jubilee.timetree.components.recommend.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun RecommendEmbedDailyPreview() {
    Surface {
        // Both items share id 1 and have empty click URLs, and the second also has empty title and
        // service strings.
        HomeScreen(items = listOf(
            RecommendEventEmbedView.RecommendItem(
                id = 1,
                iconUrl = "http",
                title = "recommend title1",
                service = "recommend service1",
                clickUrl = "",
            ),
            RecommendEventEmbedView.RecommendItem(
                id = 1,
                iconUrl = "http",
                title = "",
                service = "",
                clickUrl = "",
            ),
        ), onRecommendItemClick = null)
    }
}
