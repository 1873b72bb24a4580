/*
 * Holds composable lambdas as fields of a singleton, so each one is created once and can be passed
 * wherever a composable content slot is expected. Two of them render the share card's full content
 * and its cover with fixed literal arguments. The other four are RowScope slots that draw a cancel
 * or ok label in bold primary caption text, and each label appears twice with identical bodies.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import F.RowScope
import androidx.compose.material.Text
import a1.stringResource
import ui.runtime.Composable
import j1.FontWeight
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

object NorroTiaShareCardSingletons {
    /**
     * Passes an empty event list and a getEvents function that returns an empty StackedEventCells
     * for any four arguments, so the calendar grid shows no events; today is read from
     * LocalDate.now() on each composition.
     */
    internal val lambda_1155788749: @Composable () -> Unit = {
        ShareCardPreviewContent(
            calendarName = "Calendar Name",
            isAdultContentCalendar = true,
            calendarCoverUrl = null,
            ownerName = "Owner Name",
            ownerIconUrl = null,
            ownerExists = true,
            firstDayOfWeek = 0,
            weekStart = 0,
            todayMonthText = "1月1日~1月14日",
            todayEvents = emptyList(),
            hyperlinkPreviewShowable = true,
            today = LocalDate.now(),
            getEvents = { _, _, _, _ -> StackedEventCells() },
            modifier = null,
        )
    }

    /**
     * Zero offsetFromTop and zero columnWidth place the cover at the top with no column width.
     */
    internal val lambda_882868641: @Composable () -> Unit = {
        CoverContent(
            calendarName = "Calendar Name",
            isAdultContentCalendar = true,
            calendarCoverUrl = null,
            ownerName = "Owner Name",
            ownerIconUrl = null,
            ownerExists = true,
            offsetFromTop = 0,
            columnWidth = 0,
        )
    }

    /**
     * The RowScope receiver lets this fill a row content slot; the style takes the primary-colored
     * caption and merges font weight W700 onto it.
     */
    internal val lambda_218533627: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.cancel),
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
                .merge(fontWeight = FontWeight.W700),
        )
    }

    /**
     * Uses the same bold caption style as the cancel label but shows the ok string.
     */
    internal val lambda_586425924: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ok),
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
                .merge(fontWeight = FontWeight.W700),
        )
    }

    /**
     * Same body as the earlier cancel label, held as a separate instance.
     */
    internal val lambda_1012604774: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.cancel),
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
                .merge(fontWeight = FontWeight.W700),
        )
    }

    /**
     * Same body as the earlier ok label, held as a separate instance.
     */
    internal val lambda_1327651823: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ok),
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
                .merge(fontWeight = FontWeight.W700),
        )
    }
}
