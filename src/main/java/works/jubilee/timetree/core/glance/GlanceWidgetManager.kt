/*
 * Lazily wraps Glance's widget manager and the platform AppWidgetManager, both built from the
 * injected context, so callers can look up Glance ids, check which widget class an id belongs to,
 * and ask the launcher to pin a Glance widget. Each method passes straight through to one of the
 * two managers.
 */
package works.jubilee.timetree.core.glance

import androidx.glance.appwidget.GlanceAppWidgetManager as GlanceManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver as GlanceReceiver
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import java.util.concurrent.CancellationException
import javax.inject.Inject
import androidx.glance.GlanceId

class GlanceWidgetManager @Inject constructor(private val appContext: Context) {

    private val glanceManager by lazy {
        GlanceManager(appContext)
    }

    private val widgetManager by lazy {
        AppWidgetManager.getInstance(appContext)
    }

    fun getGlanceIdBy(appWidgetId: Int): GlanceId {
        return glanceManager.getGlanceIdBy(appWidgetId)
    }

    /**
     * Coroutine cancellation is rethrown so the caller still stops. Any other failure becomes an
     * empty list, so callers cannot tell "no widgets" from a lookup error.
     */
    @Suppress("SwallowedException")
    suspend fun <T : GlanceAppWidget> getGlanceIds(
        clazz: Class<T>
    ): List<GlanceId> {
        return try {
            glanceManager.getGlanceIds(clazz)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Fall back to an empty list on failure
            emptyList()
        }
    }

    /**
     * Unlike getGlanceIds, this has no fallback, so a failing lookup throws to the caller instead
     * of returning false.
     */
    suspend fun <T : GlanceAppWidget> isGlanceIdInClass(glanceId: GlanceId, clazz: Class<T>): Boolean {
        return glanceManager.getGlanceIds(clazz).contains(glanceId)
    }

    fun isRequestPinAppWidgetSupported() = widgetManager.isRequestPinAppWidgetSupported

    suspend fun <T : GlanceReceiver> requestPinGlanceAppWidget(
        receiver: Class<T>,
        preview: GlanceAppWidget? = null,
        previewState: Any? = null,
        successCallback: PendingIntent? = null
    ): Boolean {
        // Returns Glance's own result for the pin request.
        return glanceManager.requestPinGlanceAppWidget(receiver, preview, previewState, successCallback)
    }
}
