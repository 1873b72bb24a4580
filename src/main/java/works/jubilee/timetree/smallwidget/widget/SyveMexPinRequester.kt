/*
 * Asks the launcher to pin the small widget, attaching a rendered preview when the platform
 * supports it. request loads the widget content for the given uuid and id, turns it into an image
 * and an event using the current local date-time, and wraps them in a preview state. It passes
 * that state and a configure PendingIntent to GlanceWidgetManager. Missing content, a failed image
 * conversion or any thrown exception yields false instead of propagating, except cancellation.
 */
package works.jubilee.timetree.smallwidget.widget

import android.content.Context
import android.os.Build
import datetime.LocalDateTimeValue
import preview.PreviewConverter
import works.jubilee.timetree.core.glance.GlanceWidgetManager
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.LoadSyveMexContent
import works.jubilee.timetree.smallwidget.NorroTiaSmallWidgetReceiver
import works.jubilee.timetree.smallwidget.ui.PreviewNorroTiaSmallWidgetState
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class SyveMexPinRequester @Inject constructor(
    private val glanceAppWidgetHelper: GlanceWidgetManager,
    private val fetchPreviewState: LoadSyveMexContent,
    private val converter: PreviewConverter,
    private val localDateTimeProvider: Provider<LocalDateTimeValue>,
) : NorroTiaRequestHandler {

    override suspend fun request(
        context: Context,
        requestData: NorroTiaRequestHandler.RequestData,
    ): Boolean {
        // The pin result from GlanceWidgetManager becomes the return value; the early returns
        // inside the try exit with false.
        return try {
            // The preview state is only built on API 32+; older versions pin without a preview
            val state = if (Build.VERSION.SDK_INT >= 32) {
                // A null result means there is nothing to preview, so the request stops here
                // without asking to pin at all.
                val content = fetchPreviewState(
                    widgetUuid = requestData.widgetUuid,
                    norroTiaId = requestData.norroTiaId,
                ) ?: return false
                // One timestamp is read and shared by both conversions, so the image and the event
                // describe the same moment.
                val localDateTime = localDateTimeProvider.get()
                val image = converter.convertImage(
                    content = content,
                    localDateTime = localDateTime,
                    maxWidth = 504,
                ) ?: return false
                val event = converter.convertEvent(
                    content = content,
                    localDateTime = localDateTime,
                )
                PreviewNorroTiaSmallWidgetState(
                    image = image,
                    event = event,
                )
            } else {
                null
            }
            glanceAppWidgetHelper.requestPinGlanceAppWidget(
                receiver = NorroTiaSmallWidgetReceiver::class.java,
                info = createPinReceiverInfo(),
                preview = state,
                configure = NorroTiaSmallWidgetReceiver.newConfigurePendingIntent(
                    context = context,
                    widgetUuid = requestData.widgetUuid,
                    norroTiaId = requestData.norroTiaId,
                ),
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; the generic catch below would
            // otherwise turn it into a plain false.
            throw e
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Uses the same API check as request: on 32 and above an info object is passed, and below it
     * both info and preview are null.
     */
    private fun createPinReceiverInfo(): PreviewNorroTiaSmallWidget? {
        return if (Build.VERSION.SDK_INT >= 32) {
            PreviewNorroTiaSmallWidget()
        } else {
            null
        }
    }
}
