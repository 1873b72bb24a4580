/*
 * Holds shared composable lambdas for the public calendar recommend list: a 12dp spacer and a thin
 * divider used as lazy-list item content, plus two screen previews. Each preview renders
 * NorroTiaRecommendListScreen with mvrx Uninitialized for both async arguments, true for the flag
 * and no-op callbacks. One preview uses sample calendars and the other an empty list, each inside
 * a themed Surface.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * Shared composable lambdas of the public calendar recommend list screen.
 */
internal object NorroTiaRecommendListSingletons2 {
    /**
     * The LazyItemScope receiver lets this be passed directly as item content, and the object
     * keeps one lambda instance for every use.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
    }
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = BorderWidth.Thin)
    }
    // Screen filled with sample calendars
    val lambda3: @Composable () -> Unit = {
        val sample = RecommendedNorroTia.samples()
        NorroTiaRecommendListScreen(
            sample,
            Uninitialized,
            true,
            Uninitialized,
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Reads LocalAppColors when composed, so an app theme provider must sit above it; lambda3
     * becomes the Surface content.
     */
    val lambda4: @Composable () -> Unit = {
        Surface(color = LocalAppColors.current.materialColors.surface, content = lambda3)
    }
    // Screen without any calendar
    val lambda5: @Composable () -> Unit = {
        val noSample = emptyList<RecommendedNorroTia>()
        NorroTiaRecommendListScreen(
            noSample,
            Uninitialized,
            true,
            Uninitialized,
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Same themed wrapper as lambda4, here around the empty-list screen of lambda5.
     */
    val lambda6: @Composable () -> Unit = {
        Surface(color = LocalAppColors.current.materialColors.surface, content = lambda5)
    }
}
