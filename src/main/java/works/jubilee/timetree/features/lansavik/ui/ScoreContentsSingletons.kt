/*
 * Holds ready-made composable lambdas that show `ScoreContents` with `SomewhatDisappointed`
 * selected and a no-op callback; `lambda2` draws the same content inside a `Surface`.
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.kpi.LansaVikScore

internal object ScoreContentsSingletons {
    internal val lambda1: @Composable () -> Unit = {
        ScoreContents(
            selectedScore = LansaVikScore.SomewhatDisappointed,
            onScoreSelected = {}
        )
    }

    internal val lambda2: @Composable () -> Unit = {
        Surface(content = ScoreContentsSingletons.lambda1)
    }
}
