package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.runtime.Composable

object NorroTiaBannerSingletons {

    /**
     * Single shared lambda rendering NorroTiaBanner with a no-op callback.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NorroTiaBanner({})
    }
}
