/*
 * Creates a default calendar for a purpose and returns the created OvenCalendar. It renders the
 * purpose's cover drawable into a PNG in the app cache, builds a calendar through DefaultCalendars
 * with the purpose key and the given name, and passes both to CreateCalendarUseCase. The class is
 * itself a suspend function type, so callers invoke an instance directly. Drawing runs on the
 * computation dispatcher, the file write on disk, and creation on database. The cover must be
 * saved first because its absolute path is part of the create params.
 */
package works.jubilee.timetree.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import image.util.BitmapFileHelper
import androidx.appcompat.content.res.AppCompatResources
import java.io.File
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.constant.ImageContentType
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.util.DefaultCalendars

/**
 * デフォルトカレンダーを作成するUseCase
 */
class DefaultCalendarCreator @Inject constructor(
    private val createCalendar: CreateCalendarUseCase,
    private val updateLoggerUserProperties: LoggerUserPropertiesUpdater,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val localeManager: LocaleManager,
    private val currentTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) : suspend (Context, PurposeType, String) -> OvenCalendar {


    /**
     * Sizes the bitmap from the drawable's intrinsic size, so a drawable reporting no intrinsic
     * size (-1) makes createBitmap throw.
     */
    private fun drawableToBitmap(calendarRecommendCover: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            calendarRecommendCover.intrinsicWidth,
            calendarRecommendCover.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds are set to the full canvas before drawing, otherwise the drawable paints into
        // whatever bounds it already had.
        calendarRecommendCover.setBounds(0, 0, canvas.width, canvas.height)
        calendarRecommendCover.draw(canvas)
        return bitmap
    }

    private suspend fun saveCoverToCache(context: Context, purposeType: PurposeType): String {
        val drawable: Drawable =
            requireNotNull(
                AppCompatResources.getDrawable(
                    context,
                    purposeType.imageResourceId(localeManager.isLanguageAsia),
                )
            )
        val bitmap = withContext(appCoroutineDispatchers.computation) {
            drawableToBitmap(drawable)
        }
        return withContext(appCoroutineDispatchers.disk) {
            // The name is IMG_ followed by the current time converted with the injected zone and
            // formatted by ISO_DATE_TIME; the LocalDateTime carries no offset, so the name has no
            // zone part.
            val file = File(
                context.applicationContext.cacheDir,
                java.lang.String.format(
                    "IMG_%s.png",
                    DateTimeFormatter.ISO_DATE_TIME.format(currentTimeProvider.get().toLocalDateTime(zoneIdProvider.get()))
                )
            )
            BitmapFileHelper.saveBitmap(bitmap, file, ImageContentType.IMAGE_PNG)
            // This absolute path is what invoke hands to CreateCalendarUseCase as the cover
            // picture.
            file.absolutePath
        }
    }


    override suspend fun invoke(context: Context, purposeType: PurposeType, calendarName: String): OvenCalendar {
        val pictPath = saveCoverToCache(context, purposeType)
        val defaultCalendar = DefaultCalendars.createDefaultCalendar {
            it.purpose = purposeType.key
            it.name = calendarName
        }

        // await bridges the use case's Rx result into this coroutine, so its error is rethrown
        // here and the also block is skipped.
        return withContext(appCoroutineDispatchers.database) {
            createCalendar.execute(
                CreateCalendarUseCase.CalendarCreateParams(
                    context,
                    defaultCalendar,
                    pictPath
                )
            ).await()
        }.also {
            // Runs on the caller's dispatcher once withContext returns, and only after creation
            // succeeded.
            updateLoggerUserProperties()
        }
    }


}
