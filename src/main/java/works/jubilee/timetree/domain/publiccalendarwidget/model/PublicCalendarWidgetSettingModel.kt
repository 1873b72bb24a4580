package works.jubilee.timetree.domain.publiccalendarwidget.model

import java.util.UUID
import kotlinx.serialization.Serializable
import works.jubilee.timetree.core.net.serializers.UuidSerializer

/**
 * A placed public-calendar widget's setting, kept in its Glance state: the widget it shows, the
 * public calendar behind it and whether that calendar's events are shown.
 */
@Serializable
data class PublicCalendarWidgetSettingModel(
    @Serializable(with = UuidSerializer::class)
    val widgetUuid: UUID,
    val norroTiaId: Long,
    val eventDisplaySetting: EventDisplaySetting,
) {
    enum class EventDisplaySetting {
        PUBLIC_CALENDAR,
        HIDDEN,
    }
}
