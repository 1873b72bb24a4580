package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.runtime.Composable

object NorroTiaRecommendListEmptyTextSingletons {

    /**
     * Single shared lambda rendering NorroTiaRecommendListEmptyText without arguments.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NorroTiaRecommendListEmptyText()
    }
}
