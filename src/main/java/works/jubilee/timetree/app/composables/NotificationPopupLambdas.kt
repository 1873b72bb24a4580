/*
 * Holds composable lambdas that render sample Notification popups. The theme set shows the same
 * four-user message once per NotificationPopupTheme, and the user-count set varies the number of
 * users and the message length under the Normal theme. Each sample passes alpha 1f and an empty
 * trailing lambda. The two Surface variants reuse those sets inside a Material Surface.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object NotificationPopupLambdas {

    // One notification per theme, each with four dummy users
    @Suppress("unused")
    val themeSamples: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.wrapContentSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Notification(users = (1L..4L).map { createDummyUser(it) }, message = "新着メッセージがあります", alpha = 1f, theme = NotificationPopupTheme.Normal) {}
            Notification(users = (1L..4L).map { createDummyUser(it) }, message = "新着メッセージがあります", alpha = 1f, theme = NotificationPopupTheme.Variant) {}
            Notification(users = (1L..4L).map { createDummyUser(it) }, message = "新着メッセージがあります", alpha = 1f, theme = NotificationPopupTheme.Accent) {}
        }
    }

    /**
     * Same content as themeSamples, drawn on a Surface so it picks up the Material surface
     * background and content color.
     */
    @Suppress("unused")
    val themeSamplesSurface: @Composable () -> Unit = @Composable {
        Surface {
            themeSamples()
        }
    }

    // Short and long notifications with zero to four dummy users
    @Suppress("unused")
    val userCountSamples: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.wrapContentSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each pass emits a short and a long notification, ten in all. At i = 0 the range
            // 1L..0L is empty, so the first pair has no users.
            for (i in 0..4) {
                Notification(users = (1L..i.toLong()).map { createDummyUser(it) }, message = "新着メッセージがあります", alpha = 1f, theme = NotificationPopupTheme.Normal) {}
                // The longer text checks how the popup lays out text that is likely to wrap beside
                // the user list.
                Notification(users = (1L..i.toLong()).map { createDummyUser(it) }, message = "新着メッセージがあります。長いテキスト。長いテキスト。長いテキスト。長いテキスト。長いテキスト。長いテキスト。", alpha = 1f, theme = NotificationPopupTheme.Normal) {}
            }
        }
    }

    /**
     * The user-count samples on a Surface, matching themeSamplesSurface.
     */
    @Suppress("unused")
    val userCountSamplesSurface: @Composable () -> Unit = @Composable {
        Surface {
            userCountSamples()
        }
    }
}
