/*
 * Ties collection of the view model's unread read-markers flow to composition.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collect

/**
 * 未読状態のReadMarkersのFlowを収集する
 */
@Composable
internal fun UnreadReadMarkersCollector(activitiesViewModel: ActivitiesViewModel) {
    // The Unit key starts collecting once; leaving composition cancels it.
    LaunchedEffect(Unit) {
        activitiesViewModel.unreadReadMarkersFlow.collect()
    }
}
