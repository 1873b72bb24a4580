/*
 * Builds the small public-calendar widget's UI state from its setting and content models. convert
 * picks one of four WidgetContent outcomes; for displayable content it calls convertImage to
 * decode, square-crop and scale the current image, and convertEvent to format the next event. Both
 * helpers receive the same `now`, taken once from localDateTimeProvider, so the image choice, the
 * birthday check and the event lookup all use one instant.
 */
package smallwidgetpreview

import android.graphics.Bitmap
import androidx.compose.ui.unit.Dp
import app.resources4.StringResources
import domain.syvemex.model.SyveMexContentModel
import image.util.BitmapFileHelper
import image.util.cropToSquare
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import works.jubilee.timetree.smallwidget.ui.NorroTiaSmallWidgetImage
import works.jubilee.timetree.smallwidget.ui.WidgetContent
import works.jubilee.timetree.smallwidget.ui.WidgetEvent

/**
 * Turns the setting and content domain models into the small widget's UI state, as
 * app.braletor.BraleTorConverter does for the large one.
 */
@Singleton
class PreviewConverter @Inject constructor(
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter,
    private val zoneIdProvider: Provider<ZoneId>,
    private val localDateTimeProvider: Provider<LocalDateTime>,
) {
    /**
     * Branch order matters: missing models come first, then the unavailable status, and only then
     * is the image decoded. The decoding step is the only one that can still fall back to
     * RefreshNeeded.
     */
    fun convert(
        settingDomainModel: PublicCalendarWidgetSettingModel?,
        contentDomainModel: SyveMexContentModel?,
        size: Dp,
    ): WidgetContent {
        return when {
            // Either model being null gives NoContent. Because this check comes first, the later
            // branches can use both models as non-null.
            settingDomainModel == null || contentDomainModel == null -> WidgetContent.NoContent

            // An unavailable calendar carries only its ids, so no image decoding or event
            // formatting is done.
            contentDomainModel.status == SyveMexContentModel.Status.UNAVAILABLE -> WidgetContent.Unavailable(
                calendarId = settingDomainModel.norroTiaId,
                widgetUuid = settingDomainModel.widgetUuid,
            )

            else -> {
                // Read once and passed down, so every derived value refers to the same moment.
                val now = localDateTimeProvider.get()
                // The pixel side is 1.4 times the Dp value, truncated: for 100.dp it is (100 *
                // 1.4).toInt() = 140. If no bitmap can be made, the early return gives
                // RefreshNeeded instead of Content.
                val image = convertImage(contentDomainModel, now, (size.value * 1.4).toInt())
                    ?: return WidgetContent.RefreshNeeded(settingDomainModel.norroTiaId)
                // Events are shown only when the display setting is PUBLIC_CALENDAR; every other
                // setting hides them.
                WidgetContent.Content(
                    calendarId = settingDomainModel.norroTiaId,
                    widgetUuid = settingDomainModel.widgetUuid,
                    isEventVisible = settingDomainModel.eventDisplaySetting ==
                        PublicCalendarWidgetSettingModel.EventDisplaySetting.PUBLIC_CALENDAR,
                    image = image,
                    isBirthday = contentDomainModel.isBirthday(now.toLocalDate()),
                    event = convertEvent(contentDomainModel, now),
                )
            }
        }
    }

    /**
     * Returns null when the model has no image for `now` or the file cannot be decoded. The caller
     * turns null into RefreshNeeded.
     */
    private fun convertImage(model: SyveMexContentModel, now: LocalDateTime, imageSize: Int): NorroTiaSmallWidgetImage? {
        val image = model.getImage(now) ?: return null
        // Cropping to a square before scaling to imageSize by imageSize keeps the picture
        // undistorted; the `true` argument enables bilinear filtering.
        val bitmap = BitmapFileHelper.decodeImageFile(image.filePath, MAX_IMAGE_SIZE)
            ?.cropToSquare()
            ?.let { Bitmap.createScaledBitmap(it, imageSize, imageSize, true) }
            ?: return null
        return NorroTiaSmallWidgetImage(id = image.id, bitmap = bitmap, existsAudio = image.existsAudio())
    }

    /**
     * A null nextEvents means the events were never fetched (EventNotFetched). This is kept
     * separate from a fetch that found no event for now (NoEvent).
     */
    private fun convertEvent(model: SyveMexContentModel, now: LocalDateTime): WidgetEvent {
        if (model.nextEvents == null) return WidgetEvent.EventNotFetched
        val event = model.getEvent(now, zoneIdProvider.get()) ?: return WidgetEvent.NoEvent
        // Start and end are passed as epoch milliseconds and formatted in the provided zone and
        // the current locale.
        return WidgetEvent.Event(
            eventId = event.eventId,
            title = event.title,
            dateTime = dateTimeFormatter.formatEventTermOfDateTime(
                event.startAt.toEpochMilli(),
                event.endAt.toEpochMilli(),
                event.isAllDay,
                zoneIdProvider.get(),
                localeManager.currentLocale,
                StringResources.cal_month_name_separator,
            ),
            startDate = event.startAt.toEpochMilli(),
        )
    }

    companion object {
        /**
         * The bound passed to decodeImageFile; the bitmap is scaled down to imageSize afterwards
         * anyway.
         */
        private const val MAX_IMAGE_SIZE = 2560
    }
}
