/*
 * Asks the launcher to pin the NorroTiaBraleTor widget for one widgetUuid and norroTiaId. On API
 * S_V2 and above, request loads content through fetchPreviewState and has converter turn it into
 * an image and event at the time from localDateTimeProvider. It then hands that preview state and
 * a PreviewNorroTiaBraleTor extras object to glanceAppWidgetHelper, but on older versions both are
 * null. A configure PendingIntent from NorroTiaBraleTorReceiver goes with every pin request. Any
 * failure other than coroutine cancellation comes back as false.
 */
package works.jubilee.timetree.norrotia.braletor.widget

import android.content.Context
import android.os.Build
import org.threeten.bp.LocalDateTime as LocalDateTime2
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.braletor.BraleTorConverter
import works.jubilee.timetree.core.glance.GlanceWidgetManager
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.LoadSyveMexContent
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorReceiver
import works.jubilee.timetree.norrotia.braletor.ui.PreviewNorroTiaBraleTorState

@Singleton
class NorroTiaBraleTorPinner @Inject constructor(
    private val glanceAppWidgetHelper: GlanceWidgetManager,
    private val fetchPreviewState: LoadSyveMexContent,
    private val converter: BraleTorConverter,
    private val localDateTimeProvider: Provider<LocalDateTime2>,
) : RequestHandler {

    /**
     * Gives extras only on API S_V2 and above, the same threshold request uses for the preview
     * state, so older devices pass null.
     */
    private fun createPinExtras(): PreviewNorroTiaBraleTor? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) PreviewNorroTiaBraleTor() else null
    }

    override suspend fun request(context: Context, requestData: RequestHandler.RequestData): Boolean {
        return try {
            val glanceAppWidgetState: PreviewNorroTiaBraleTorState? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                fetchPreviewState(requestData.widgetUuid, requestData.norroTiaId)
                    ?.let { content ->
                        val localDateTime = localDateTimeProvider.get()
                        // Missing content or a null image ends request with false before any pin
                        // is asked for, because this return leaves request itself and not just the
                        // let block.
                        val image = converter.convertImage(content, localDateTime, 504) ?: return false
                        val event = converter.convertEvent(content, localDateTime)
                        PreviewNorroTiaBraleTorState(image, event)
                    } ?: return false
            } else {
                null
            }

            val pendingIntent =
                NorroTiaBraleTorReceiver.newConfigurePendingIntent(context, requestData.widgetUuid, requestData.norroTiaId)
            glanceAppWidgetHelper.requestPinGlanceAppWidget(
                NorroTiaBraleTorReceiver::class.java,
                createPinExtras(),
                glanceAppWidgetState,
                pendingIntent
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed as
            // false by the general catch below.
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
