/*
 * Turns a widget setting and its content into one widget UI state: no content, unavailable,
 * refresh needed, or full content. convert picks the case and takes a single current time, which
 * it passes to convertImage, convertEvent and the birthday check so all three use the same moment.
 * convertImage picks the image for that time and decodes it into a square bitmap. convertEvent
 * picks the event for that time and formats its date range with the current zone and locale.
 */
package app.braletor

import android.graphics.Bitmap
import androidx.compose.ui.unit.Dp
import app.resources4.StringResources
import image.util.BitmapFileHelper
import image.util.cropToSquare
import org.threeten.bp.LocalDateTime as LocalDateTime2
import org.threeten.bp.ZoneId as ZoneId2
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import domain.syvemex.model.SyveMexContentModel
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import works.jubilee.timetree.norrotia.braletor.ui.BraleTorState
import works.jubilee.timetree.norrotia.braletor.ui.NorroTiaEventState
import works.jubilee.timetree.norrotia.braletor.ui.NorroTiaBraleTorImage

@Singleton
class BraleTorConverter @Inject constructor(
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter,
    private val zoneIdProvider: Provider<ZoneId2>,
    private val localDateTimeProvider: Provider<LocalDateTime2>
) {
    /**
     * Decodes the file with MAX_IMAGE_SIZE as the limit, crops it to a square and scales it to
     * size by size with filtering; returns null if decoding or cropping gives null.
     */
    private fun decodeSquareBitmap(
        image: SyveMexContentModel.Image,
        size: Int
    ): Bitmap? {
        return BitmapFileHelper.decodeImageFile(image.filePath, MAX_IMAGE_SIZE)
            ?.cropToSquare()?.let {
                Bitmap.createScaledBitmap(it, size, size, true)
            }
    }

    /**
     * The display string is formatted from start and end epoch millis, the all-day flag, the
     * provided zone and the current locale; startDate keeps the raw start millis.
     */
    private fun createEventItem(event: SyveMexContentModel.Event): NorroTiaEventState.Event {
        return NorroTiaEventState.Event(
            eventId = event.eventId,
            title = event.title,
            dateTime = dateTimeFormatter.formatEventTermOfDateTime(
                event.startAt.toEpochMilli(),
                event.endAt.toEpochMilli(),
                event.isAllDay,
                zoneIdProvider.get(),
                localeManager.currentLocale,
                StringResources.cal_month_name_separator
            ),
            startDate = event.startAt.toEpochMilli()
        )
    }


    /**
     * Checks run in order: a missing setting or content gives NoContent before the UNAVAILABLE
     * status is looked at, and only then is an image built.
     */
    internal fun convert(
        settingDomainModel: PublicCalendarWidgetSettingModel?,
        contentDomainModel: SyveMexContentModel?,
        size: Dp
    ): BraleTorState {
        return when {
            settingDomainModel == null || contentDomainModel == null -> {
                BraleTorState.NoContent
            }

            contentDomainModel.status == SyveMexContentModel.Status.UNAVAILABLE -> {
                BraleTorState.Unavailable(
                    calendarId = settingDomainModel.norroTiaId,
                    widgetUuid = settingDomainModel.widgetUuid
                )
            }

            else -> {
                // Read once so the image, the birthday check and the event all use the same time.
                val now = localDateTimeProvider.get()
                // The image is sized at 1.4 times the Dp number, so 100.dp gives 140; if no bitmap
                // can be made, the state is RefreshNeeded instead of Content.
                val image = convertImage(
                    contentDomainModel = contentDomainModel,
                    now = now,
                    imageSize = (size.value * 1.4).toInt()
                ) ?: return BraleTorState.RefreshNeeded(settingDomainModel.norroTiaId)
                BraleTorState.Content(
                    calendarId = settingDomainModel.norroTiaId,
                    widgetUuid = settingDomainModel.widgetUuid,
                    isEventVisible = settingDomainModel.eventDisplaySetting ==
                        PublicCalendarWidgetSettingModel.EventDisplaySetting.PUBLIC_CALENDAR,
                    image = image,
                    isBirthday = contentDomainModel.isBirthday(now.toLocalDate()),
                    event = convertEvent(contentDomainModel, now)
                )
            }
        }
    }

    /**
     * Returns null when the content has no image for now, and also when decoding fails, because
     * the return inside let leaves convertImage itself.
     */
    fun convertImage(
        contentDomainModel: SyveMexContentModel,
        now: LocalDateTime2,
        imageSize: Int
    ): NorroTiaBraleTorImage? {
        return contentDomainModel.getImage(now)?.let {
            NorroTiaBraleTorImage(
                id = it.id,
                bitmap = decodeSquareBitmap(image = it, size = imageSize) ?: return null,
                existsAudio = it.existsAudio(),
            )
        }
    }

    /**
     * A null nextEvents means events were never fetched (EventNotFetched), which differs from
     * fetched events with none matching now (NoEvent).
     */
    fun convertEvent(
        model: SyveMexContentModel,
        now: LocalDateTime2
    ): NorroTiaEventState {
        return if (model.nextEvents == null) {
            NorroTiaEventState.EventNotFetched
        } else {
            model.getEvent(
                now = now,
                zone = zoneIdProvider.get()
            )?.let {
                createEventItem(event = it)
            } ?: NorroTiaEventState.NoEvent
        }
    }


    companion object {
        /**
         * Limit passed to the file decoder before the square crop and scaling.
         */
        private const val MAX_IMAGE_SIZE = 2560
    }
}
