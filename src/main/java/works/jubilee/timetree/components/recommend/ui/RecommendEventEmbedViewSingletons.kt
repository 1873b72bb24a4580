/*
 * Holds composable lambdas as object properties, so each one is created once and the same instance
 * is reused. Two of them build a preview that feeds fixed sample items into HomeScreen, and the
 * third draws a small overflow icon.
 */
package works.jubilee.timetree.components.recommend.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

internal object RecommendEventEmbedViewSingletons {
    /**
     * Reads previewContent only when invoked, after the object has finished initializing, so
     * declaring it first is fine.
     */
    val previewSurface: @Composable () -> Unit = {
        Surface(
            content = RecommendEventEmbedViewSingletons.previewContent
        )
    }
    /**
     * Both sample items share id 1 and an empty click URL, and passing null as the handler leaves
     * clicks without a callback.
     */
    val previewContent: @Composable () -> Unit = {
        val items = listOf(
            RecommendEventEmbedView.RecommendEventItem(
                1L,
                "http",
                "recommend title1",
                "recommend service1",
                ""
            ),
            RecommendEventEmbedView.RecommendEventItem(
                1L,
                "http",
                "title2",
                "service2",
                ""
            )
        )
        HomeScreen(items, null) { }
    }
    /**
     * Has no content description, so accessibility services get no label for this icon.
     */
    val moreIcon: @Composable () -> Unit = {
        Icon(
            painterResource(DrawableIds.ic_more_vertical),
            contentDescription = null,
            modifier = Modifier.size(10.dp)
        )
    }
}
