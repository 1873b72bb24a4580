/*
 * Lists the states a small widget can be in, and each state carries only the data it needs.
 */
package works.jubilee.timetree.smallwidget.ui

import java.util.UUID

sealed interface WidgetContent {
    data class Content(
        val calendarId: Long,
        val widgetUuid: UUID,
        val isEventVisible: Boolean,
        val image: NorroTiaSmallWidgetImage,
        val isBirthday: Boolean,
        val event: WidgetEvent,
    ) : WidgetContent

    data class Unavailable(
        val calendarId: Long,
        val widgetUuid: UUID,
    ) : WidgetContent

    data class RefreshNeeded(
        val calendarId: Long,
    ) : WidgetContent

    /**
     * Carries no calendar or widget id, unlike the other three.
     */
    data object NoContent : WidgetContent
}
