/*
 * Holds prebuilt composable lambdas: a divider item and a spacer item for lazy lists, plus setups
 * that render NorroTiaRecommendListScreen with an empty list or with CalendarItem.samples(). The
 * Surface lambdas wrap those screen lambdas.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia as CalendarItem

private object NorroTiaRecommendListComposables {

    /**
     * Stored as a val, so every use passes the same lambda instance as item content.
     */
    val DividerItemLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = BorderWidth.Thin)
    }

    /**
     * A fixed item 12 dp tall.
     */
    val SpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * SamplesScreenLambda is declared further down, but it is only read when this lambda runs,
     * after the object has set all its properties.
     */
    val SamplesSurfaceLambda: @Composable () -> Unit = {
        Surface(content = SamplesScreenLambda)
    }

    val EmptySurfaceLambda: @Composable () -> Unit = {
        Surface(content = EmptyScreenLambda)
    }

    /**
     * Every callback is empty, so retry, selection, dismissal, more and back do nothing here.
     */
    val EmptyScreenLambda: @Composable () -> Unit = {
        NorroTiaRecommendListScreen(
            list = emptyList(),
            onRetry = {},
            onCalendarSelected = {},
            onCalendarDismissed = {},
            onMoreClick = {},
            onBackClick = {}
        )
    }

    /**
     * Same setup as EmptyScreenLambda, but filled with the sample calendars.
     */
    val SamplesScreenLambda: @Composable () -> Unit = {
        NorroTiaRecommendListScreen(
            list = CalendarItem.samples(),
            onRetry = {},
            onCalendarSelected = {},
            onCalendarDismissed = {},
            onMoreClick = {},
            onBackClick = {}
        )
    }
}
