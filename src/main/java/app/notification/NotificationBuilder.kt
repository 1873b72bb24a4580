/*
 * Declares how notifications are built and posted; implementations supply the PendingIntent-based
 * builder and notify, while the Intent-based builder overload has a default body that adapts its
 * Intent and delegates to the PendingIntent overload.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import pendingintent.BroadcastIntents

interface NotificationBuilder {
    fun createBuilder(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        tickerMessage: String = message,
        contentIntent: PendingIntent,
    ): NotificationCompat.Builder

    /**
     * Wraps the intent through BroadcastIntents.getActivity with FLAG_UPDATE_CURRENT, using the
     * current time in milliseconds narrowed to Int as the request code; tickerMessage defaults to
     * message in both overloads.
     */
    fun createBuilder(
        context: Context,
        channelId: String,
        title: String,
        message: String,
        tickerMessage: String = message,
        intent: Intent,
    ): NotificationCompat.Builder = createBuilder(
        context,
        channelId,
        title,
        message,
        tickerMessage,
        BroadcastIntents.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )

    fun notify(
        context: Context,
        notification: Notification,
    )
}
