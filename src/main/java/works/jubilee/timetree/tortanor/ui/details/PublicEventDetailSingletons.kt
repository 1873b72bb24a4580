/*
 * Keeps one shared composable lambda for each icon and for the preview, each forwarding to its
 * Content function, so callers reuse a single instance.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.runtime.Composable

internal object PublicEventDetailSingletons {
    val shareIcon: @Composable () -> Unit = {
        ShareIconLambda.Content()
    }

    val calendarIcon: @Composable () -> Unit = {
        CalendarIconLambda.Content()
    }

    val eventDetailPreview: @Composable () -> Unit = {
        EventDetailPreviewLambda.Content()
    }
}
