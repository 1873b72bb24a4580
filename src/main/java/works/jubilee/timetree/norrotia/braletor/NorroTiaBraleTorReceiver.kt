/*
 * Glance widget receiver that first lets the superclass handle the standard widget broadcasts,
 * then handles two custom broadcasts that its companion builds as PendingIntents: one opens the
 * home screen, and one registers a widget-update job for a newly placed widget. The configure
 * intent carries only a UUID string and a calendar id. onReceive also reads the widget id from
 * AppWidgetManager.EXTRA_APPWIDGET_ID, so that value has to be filled into the mutable
 * PendingIntent when it is sent.
 */
package works.jubilee.timetree.norrotia.braletor

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import pendingintent.BroadcastIntents as PendingBroadcastHelper
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils
import java.util.UUID
import javax.inject.Inject
import entrypoint.PublicCalendarWidgetEntryPoint
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexWorker
import works.jubilee.timetree.norrotia.braletor.widget.NorroTiaBraleTor

class NorroTiaBraleTorReceiver @Inject constructor() : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = NorroTiaBraleTor()

    /**
     * 公開カレンダーウィジェットのレシーバーは複数の用途を兼ねそろえるため、onReceiveをOverrideする
     * ・ホーム画面へ遷移するIntentを受け取る場合
     * ・単体のWidgetとして新規設置時に必要な情報を受け取る場合
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The superclass runs first so that standard widget broadcasts are still dispatched; the
        // custom actions below then add their own handling.
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_NAVIGATE_TO_HOME -> {
                PublicCalendarWidgetEntryPoint.getNorroTiaBraleTorNavigation(context).navigateToHome()
            }

            ACTION_APP_WIDGET_CONFIGURE -> {
                // A missing widget id falls back to INVALID_APPWIDGET_ID, and the check below then
                // skips the job.
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val widgetUuidStr = intent.getStringExtra(EXTRA_WIDGET_UUID)
                if (widgetUuidStr != null) {
                    // -1 marks a missing calendar id, so an intent without this extra enqueues
                    // nothing.
                    val norroTiaId = intent.getLongExtra(EXTRA_PUBLIC_CALENDAR_ID, -1)
                    // All three values must be present; otherwise the broadcast is ignored
                    // silently and no toast is shown.
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID && norroTiaId != -1L) {
                        // Intentから取得した値でWidget更新ジョブを登録する
                        PublicCalendarWidgetEntryPoint.getEnqueueJobSyveMexWorker(context).invoke(
                            SyveMexWorker.Companion.Params(
                                widgetId,
                                widgetUuidStr,
                                norroTiaId,
                                true
                            )
                        )
                        // The confirmation toast is shown only after the job has been handed to
                        // the enqueuer.
                        ToastUtils.show(context, StringResources.public_calendar_widget_add_from_modal)
                    }
                }
            }
        }
    }

    companion object {
        private const val ACTION_NAVIGATE_TO_HOME = "ACTION_NAVIGATE_TO_HOME"
        private const val ACTION_APP_WIDGET_CONFIGURE = "APP_WIDGET_CONFIGURE"

        /**
         * Extra keys carry the class name as a prefix to keep them apart from other extras on the
         * same intent.
         */
        private const val EXTRA_PUBLIC_CALENDAR_ID = "NorroTiaBraleTorReceiver#PUBLIC_CALENDAR_ID"
        private const val EXTRA_WIDGET_UUID = "NorroTiaBraleTorReceiver#WIDGET_UUID"

        private fun createNavigateHomeIntent(context: Context): Intent {
            return Intent(context, NorroTiaBraleTorReceiver::class.java).apply {
                action = ACTION_NAVIGATE_TO_HOME
            }
        }

        private fun createConfigureIntent(
            context: Context,
            widgetUuid: UUID,
            norroTiaId: Long
        ): Intent {
            return Intent(context, NorroTiaBraleTorReceiver::class.java).apply {
                action = ACTION_APP_WIDGET_CONFIGURE
                putExtra(EXTRA_WIDGET_UUID, widgetUuid.toString())
                putExtra(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId)
            }
        }

        /**
         * The request code comes from widgetUuid.hashCode(), so each UUID gets its own
         * PendingIntent. FLAG_UPDATE_CURRENT replaces the extras when the same UUID is requested
         * again, and FLAG_MUTABLE lets the sender fill in the widget id.
         */
        fun newConfigurePendingIntent(
            context: Context,
            widgetUuid: UUID,
            norroTiaId: Long
        ): PendingIntent = PendingBroadcastHelper.getBroadcast(
            context,
            widgetUuid.hashCode(),
            createConfigureIntent(context, widgetUuid, norroTiaId),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        /**
         * A fixed request code of 0 means every caller shares one home-navigation PendingIntent.
         */
        fun newNavigateHomePendingIntent(context: Context): PendingIntent = PendingBroadcastHelper.getBroadcast(
            context,
            0,
            createNavigateHomeIntent(context),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
