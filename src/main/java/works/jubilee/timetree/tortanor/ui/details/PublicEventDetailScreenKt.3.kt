package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.calendar4.PublicEventAction
import app.theme.AppTheme
import works.jubilee.timetree.db.Ogp

/**
 * Screen with no state of its own apart from the title visibility flag. Every event field and
 * every action is passed in by the caller. The top bar takes only the manager flag, the analytics
 * badge, the color and the menu callbacks. Everything else goes to the body. imageUris may be null
 * or empty.
 */
@Composable
fun PublicEventDetailScreen(
    imageUris: List<Uri>? = emptyList(),
    eventName: String,
    eventDescription: String?,
    color: Color,
    date: String? = null,
    time: String? = null,
    place: String? = null,
    host: String? = null,
    category: String? = null,
    calendarName: String? = null,
    ogp: Ogp? = null,
    ogpUrl: String? = null,
    latitude: Double? = null,
    longitude: Double? = null,
    isInterested: Boolean,
    interestedCount: Int,
    isTooltipVisible: Boolean,
    interestedThanksTooltip: PublicEventAction,
    isManager: Boolean,
    showAnalyticsBadge: Boolean,
    eventUrl: String? = null,
    imageUri: Uri? = null,
    onBackClick: () -> Unit,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCopyEventClick: () -> Unit,
    onEventReportViolationClick: () -> Unit,
    onFollowerMenuClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onImagePageChange: (Int, Uri?) -> Unit,
    onImageClick: (List<Uri>, Int) -> Unit,
    onInterestedClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
    onInterestedThanksTooltipDismissRequest: () -> Unit,
    onShareClick: () -> Unit,
    onCopyClick: () -> Unit,
    onMapClick: (String, Double, Double) -> Unit,
    onOgpClick: (String) -> Unit,
    onCalendarClick: () -> Unit
) {
    // Created false and kept across recompositions, but not across a configuration change because
    // it uses remember rather than rememberSaveable. The same state object goes to both the top
    // bar title and the body content, so a change made by one is seen by the other. Keep a single
    // instance so the two stay in step.
    val titleVisibility = remember { mutableStateOf(false) }
    // The bar is transparent with zero elevation, so the body shows through behind it.
    // statusBarsPadding keeps its title and buttons below the status bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    EventTitleContent(
                        isManager = isManager,
                        color = color,
                        eventName = eventName,
                        titleVisibility = titleVisibility
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    BackButtonContent(
                        onBackClick = onBackClick,
                        color = color
                    )
                },
                actions = {
                    TopAppBarActionsContent(
                        isManager = isManager,
                        showAnalyticsBadge = showAnalyticsBadge,
                        color = color,
                        onAnalyticsClick = onAnalyticsClick,
                        onEditClick = onEditClick,
                        onDeleteClick = onDeleteClick,
                        onEventReportViolationClick = onEventReportViolationClick,
                        onCopyEventClick = onCopyEventClick,
                        onFollowerMenuClick = onFollowerMenuClick
                    )
                },
                backgroundColor = Color.Transparent,
                contentColor = AppTheme.colors.textPrimary,
                elevation = 0.dp
            )
        }
    ) { paddingValues ->
        PublicEventDetailContent(
            imageUris = imageUris,
            eventName = eventName,
            eventDescription = eventDescription,
            color = color,
            date = date,
            time = time,
            place = place,
            host = host,
            category = category,
            interestedCount = interestedCount,
            isTooltipVisible = isTooltipVisible,
            isInterested = isInterested,
            interestedThanksTooltip = interestedThanksTooltip,
            calendarName = calendarName,
            ogp = ogp,
            onOgpClick = onOgpClick,
            ogpUrl = ogpUrl,
            latitude = latitude,
            longitude = longitude,
            onTitleLongClick = onTitleLongClick,
            onImagePageChange = onImagePageChange,
            onImageClick = onImageClick,
            onInterestedClick = onInterestedClick,
            onTooltipDismissRequest = onTooltipDismissRequest,
            onInterestedThanksTooltipDismissRequest = onInterestedThanksTooltipDismissRequest,
            onShareClick = onShareClick,
            onCopyClick = onCopyClick,
            onMapClick = onMapClick,
            onCalendarClick = onCalendarClick,
            eventUrl = eventUrl,
            imageUri = imageUri,
            titleVisibility = titleVisibility
        )
    }
}
