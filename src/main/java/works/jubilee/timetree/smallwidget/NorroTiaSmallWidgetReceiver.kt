/*
 * Receives broadcasts for a Glance small widget and, besides Glance's own widget handling, acts on
 * two private actions. The companion builds pending intents for either a configure action carrying
 * a widget UUID and calendar id, or a navigate-home action. onReceive enqueues a worker job for
 * the first and calls a navigation object for the second. The configure pending intent is mutable
 * and its intent holds no app widget id, so the receiver only acts if the sender fills in
 * EXTRA_APPWIDGET_ID when firing it.
 */
package works.jubilee.timetree.smallwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import entrypoints.WidgetEntryPoints
import java.util.UUID
import javax.inject.Inject
import pendingintent.BroadcastIntents as PendingBroadcastHelper
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexWorker
import works.jubilee.timetree.smallwidget.widget.NorroTiaSmallWidget

class NorroTiaSmallWidgetReceiver @Inject constructor() : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = NorroTiaSmallWidget()

    override fun onReceive(context: Context, intent: Intent) {
        // Superclass runs first so Glance still handles standard widget broadcasts; other actions
        // fall through the when untouched.
        super.onReceive(context, intent)

        when (intent.action) {
            ACTION_APP_WIDGET_CONFIGURE -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // A missing UUID, a missing calendar id (-1) or an invalid widget id returns
                // quietly, with no job enqueued and no toast.
                val strWidgetUuid = intent.getStringExtra(EXTRA_WIDGET_UUID) ?: return
                val norroTiaId = intent.getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, -1L)
                if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || norroTiaId == -1L) return
                // Passes widget id, UUID string, calendar id and a true flag to the job enqueuer
                // from the entry point.
                WidgetEntryPoints.getEnqueueJobSyveMexWorker(context)
                    .invoke(
                        SyveMexWorker.Companion.Params(
                            appWidgetId,
                            strWidgetUuid,
                            norroTiaId,
                            true,
                        ),
                    )
                // Toast is shown right after enqueuing, without waiting for the job to run.
                ToastUtils.show(context, StringResources.public_calendar_widget_add_from_modal)
            }

            ACTION_NAVIGATE_TO_HOME -> {
                WidgetEntryPoints.getSyveMexNavigation(context).navigateToHome()
            }
        }
    }

    companion object {
        private const val ACTION_APP_WIDGET_CONFIGURE = "APP_WIDGET_CONFIGURE"
        private const val ACTION_NAVIGATE_TO_HOME = "ACTION_NAVIGATE_TO_HOME"
        private const val EXTRA_WIDGET_UUID = "NorroTiaSmallWidgetReceiver#WIDGET_UUID"
        private const val EXTRA_PUBLIC_CALENDAR_ID = "NorroTiaSmallWidgetReceiver#PUBLIC_CALENDAR_ID"

        private fun createNavigateHomeIntent(context: Context) = Intent(context, NorroTiaSmallWidgetReceiver::class.java).apply {
            action = ACTION_NAVIGATE_TO_HOME
        }

        private fun createConfigureIntent(
            context: Context,
            widgetUuid: UUID,
            norroTiaId: Long,
        ) = Intent(context, NorroTiaSmallWidgetReceiver::class.java).apply {
            action = ACTION_APP_WIDGET_CONFIGURE
            putExtra(EXTRA_WIDGET_UUID, widgetUuid.toString())
            putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
        }

        /**
         * Request code is widgetUuid.hashCode(), so each UUID normally gets its own PendingIntent;
         * two UUIDs with equal hashes would share one, and FLAG_UPDATE_CURRENT would leave the
         * later calendar id in its extras.
         */
        fun newConfigurePendingIntent(
            context: Context,
            widgetUuid: UUID,
            norroTiaId: Long,
        ): PendingIntent = PendingBroadcastHelper.getBroadcast(
            context,
            widgetUuid.hashCode(),
            createConfigureIntent(context, widgetUuid, norroTiaId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )

        /**
         * Fixed request code 0 and an identical intent each time, so every call returns the same
         * shared PendingIntent.
         */
        fun newNavigateHomePendingIntent(
            context: Context
        ): PendingIntent = PendingBroadcastHelper.getBroadcast(
            context,
            0,
            createNavigateHomeIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
    }
}
