/*
 * Holds fixed composable lambdas: a back-arrow icon, two empty content blocks, and a full
 * share-card screen built from constant sample values, so each lambda is created once and reused.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import works.jubilee.timetree.ui.calendar.EventCell

object ComposableSingletons {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts, and the "Back" description is what
     * accessibility services read.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        androidx.compose.material.Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * The RowScope receiver lets this empty block go where row content is expected; it draws
     * nothing.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = @Composable {
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
    }

    // Screen filled with sample values and no-op callbacks
    internal val lambda_4: @Composable () -> Unit = @Composable {
        // The unnamed first and sixth arguments stay in their declared positions. addedAt uses
        // today's date, so the rendering changes daily. The cover is Uri.EMPTY while hasCoverImage
        // is true. Each event ignores its three arguments and draws a default EventCell.
        NorroTiaShareCardScreen(
            null,
            addedAt = org.threeten.bp.LocalDate.now(),
            calendarName = "Calendar Name",
            isSubscribed = true,
            ownerName = "Owner Name",
            true,
            coverImageUri = Uri.EMPTY,
            descriptionUpdatedAt = null,
            totalSkinSkeletonCount = 0,
            hasCoverImage = true,
            dateRange = "1月1日~1月14日",
            skins = emptyList(),
            onBackPress = {},
            onTopPress = {},
            onSubscribeToNorroTiaPress = {},
            onCalendarTopPress = {},
            onCalendarCoverPress = {},
            onCreateNewCalendarPressed = {},
            onLogFoldPress = {},
            onSkinPress = {},
            onSkinViewAllPress = {},
            onEventPress = {},
            eventItemContent = { _, _, _ -> EventCell() },
        )
    }
}
