/*
 * Shows a bottom snackbar once a follow or unfollow completes, using two Async results that each
 * hold the item and a timestamp. Both messages share one remembered SnackbarHostState, so a new
 * message first dismisses the one on screen instead of waiting behind it. The timestamp keys each
 * LaunchedEffect, so a message appears once per completed action even when the same item is
 * followed again. The follow message can carry an open action that calls back with the followed
 * item.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.airbnb.mvrx.Async
import app.resources4.StringResources
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

@Composable
fun NorroTiaRecommendSnackbar(
    follow: Async<Pair<RecommendedNorroTia, Long>>,
    followActionVisible: Boolean,
    onFollowActionClick: (RecommendedNorroTia) -> Unit,
    unfollow: Async<Pair<RecommendedNorroTia, Long>>
) {
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }

    // Invoking the Async returns null when it holds no value, and then no follow message is shown.
    follow()?.let { (item, followedAt) ->
        NorroTiaRecommendFollowSnackbar(
            snackbarHostState = snackbarHostState,
            followedAt = followedAt,
            actionVisible = followActionVisible,
            onAction = { onFollowActionClick(item) }
        )
    }

    // The item is ignored here; only the timestamp matters, because it decides when the message is
    // shown again.
    unfollow()?.let { (_, unfollowedAt) ->
        NorroTiaRecommendUnfollowSnackbar(
            snackbarHostState = snackbarHostState,
            unfollowedAt = unfollowedAt
        )
    }

    // fillMaxSize followed by wrapContentHeight(Bottom) gives the host its own height and places
    // it at the bottom of the available space.
    SnackbarHost(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(Alignment.Bottom),
        hostState = snackbarHostState
    )
}

@Composable
private fun NorroTiaRecommendFollowSnackbar(
    snackbarHostState: SnackbarHostState,
    followedAt: Long,
    actionVisible: Boolean,
    onAction: () -> Unit
) {
    val message: String = stringResource(StringResources.pubcal_follow_done)
    val openLabel: String = stringResource(StringResources.common_open)
    // With no action label the snackbar cannot return ActionPerformed, so onAction never runs.
    val action: String? = if (actionVisible) openLabel else
        null
    // A new timestamp cancels and restarts the effect, while recompositions with the same
    // timestamp do not show the message again; follows at 1000 and then 2000 each show once.
    LaunchedEffect(followedAt) {
        // Replace any snackbar that is still showing
        snackbarHostState.currentSnackbarData?.dismiss()
        val result: SnackbarResult = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = action,
            duration = SnackbarDuration.Short
        )
        // A timeout or a dismissal by a newer message returns Dismissed and skips the callback.
        if (result == SnackbarResult.ActionPerformed) {
            onAction()
        }
    }
}

@Composable
private fun NorroTiaRecommendUnfollowSnackbar(
    snackbarHostState: SnackbarHostState,
    unfollowedAt: Long
) {
    val message: String = stringResource(StringResources.pubcal_unfollow_done)
    LaunchedEffect(unfollowedAt) {
        // Without this dismiss, showSnackbar would wait until the follow message that is showing
        // ends.
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Short
        )
    }
}
