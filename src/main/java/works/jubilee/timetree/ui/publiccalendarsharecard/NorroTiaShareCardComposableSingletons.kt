/*
 * Holds composable lambdas as vals of one object, so each is created once and every use refers to
 * the same instance. Four render a bold caption label (cancel or ok) in a RowScope. Two feed fixed
 * sample values into ShareCardPreviewContent and CoverContent.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import k2.stringResource
import org.threeten.bp.LocalDate
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import app.resources4.StringResources
import androidx.compose.ui.text.font.FontWeight
import app.theme3.AppTextStyles
import works.jubilee.timetree.ui.calendar.EventCell

/**
 * NorroTiaShareCardComposables で使用される、Composable な lambda を格納する Singleton オブジェクト
 */
object NorroTiaShareCardComposableSingletons {

    /**
     * The caption style is turned primary by AppTextStyles.asPrimary, then merged with weight
     * W700, so only the weight changes. The RowScope receiver lets it be passed wherever a
     * RowScope content lambda is expected.
     */
    internal val cancelButtonTextContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.cancel),
            style = AppTextStyles.asPrimary(MaterialTheme.typography.caption).merge(
                fontWeight = FontWeight.W700,
            ),
        )
    }

    internal val okButtonTextContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ok),
            style = AppTextStyles.asPrimary(MaterialTheme.typography.caption).merge(
                fontWeight = FontWeight.W700,
            ),
        )
    }

    /**
     * Renders exactly as cancelButtonTextContent: same string and same style.
     */
    internal val cancelButtonTextPreview: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.cancel),
            style = AppTextStyles.asPrimary(MaterialTheme.typography.caption).merge(
                fontWeight = FontWeight.W700,
            ),
        )
    }

    /**
     * Renders exactly as okButtonTextContent: same string and same style.
     */
    internal val okButtonTextPreview: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ok),
            style = AppTextStyles.asPrimary(MaterialTheme.typography.caption).merge(
                fontWeight = FontWeight.W700,
            ),
        )
    }

    /**
     * LocalDate.now() is read each time this runs, so the month follows the current day rather
     * than a fixed date. The sample input has a null id and URLs, zero counts and no calendar
     * items.
     */
    internal val shareCardPreviewContent: @Composable () -> Unit = {
        val monthDate = LocalDate.now()
        ShareCardPreviewContent(
            norroTiaId = null,
            monthDate = monthDate,
            calendarName = "Calendar Name",
            isCalendarVerified = true,
            ownerName = "Owner Name",
            isOwnerVerified = true,
            iconImageUrl = null,
            coverImageUrl = null,
            followerCount = 0,
            eventCount = 0,
            dateRangeText = "1月1日~1月14日",
            calendarItems = emptyList(),
            isPreview = true,
            // プレビューでは空のセルを返す
            loadEventCells = { _, _, _ -> EventCell() },
        )
    }

    /**
     * Shows only the cover, with the same sample names, verified flags and zero counts as
     * shareCardPreviewContent, without dates or event cells.
     */
    internal val shareCardPreviewDefault: @Composable () -> Unit = {
        CoverContent(
            calendarName = "Calendar Name",
            isCalendarVerified = true,
            ownerName = "Owner Name",
            isOwnerVerified = true,
            iconImageUrl = null,
            coverImageUrl = null,
            followerCount = 0,
            eventCount = 0,
        )
    }
}
