package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.runtime.Composable

object NorroTiaCarouselSingletons {

    /**
     * Single shared lambda rendering NorroTiaCarousel with two no-op callbacks.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NorroTiaCarousel(onNoticeClick = {}, onSurveyClick = {})
    }
}
