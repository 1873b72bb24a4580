/*
 * Sends chat replies typed directly into a notification and reports the outcome with a new
 * notification. createReplyAction builds the action from a RemoteInput for the text and a
 * broadcast intent back to this receiver. That intent carries the calendar, user, notification and
 * channel ids as extras. When the user submits, onReceive passes the reply-action intent to
 * handleReplyAction, which reads those extras and the typed text. It then sends the message on the
 * injected application scope and posts a completion or error notification with the carried
 * notification and channel ids.
 */
package works.jubilee.timetree.application.push

import android.content.Context
import android.content.Intent
import android.app.PendingIntent

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import java.util.concurrent.CancellationException

import javax.inject.Inject

import pendingintent.BroadcastIntents as PendingIntentFactory
import app.resources3.DrawableIds
import app.resources4.StringResources

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import works.jubilee.timetree.application.notification.AppNotificationManager as NotificationHelper
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository

class ChatReplyBroadcastReceiver : InjectingBroadcastReceiver() {

    /**
     * The send runs on this scope rather than in onReceive itself, so onReceive returns as soon as
     * the coroutine is launched while the send keeps going.
     */
    @Inject
    internal lateinit var applicationScope: CoroutineScope

    @Inject
    internal lateinit var chatMessageRepository: ChatMessageRepository

    @Inject
    internal lateinit var notificationHelper: NotificationHelper

    override fun onReceive(context: Context?, intent: Intent?) {
        // Called before the null checks, so it runs for every broadcast, including ones that are
        // then ignored.
        super.onReceive(context, intent)
        if (context == null || intent == null) {
            return
        }
        // Only the reply action is handled; a broadcast with any other action does nothing
        // further.
        if (KEY_REPLY_ACTION == intent.action) {
            handleReplyAction(context, intent)
        }
    }

    private fun postReplyNotification(
        context: Context,
        intent: Intent,
        message: String
    ) {
        // Falls back to id 0 and the "default" channel when the extras are absent; for intents
        // built by createReplyAction both come from its notificationId and channelId arguments.
        val notificationId = intent.getIntExtra(KEY_REPLY_SENT_NOTIFICATION_ID, 0)
        val notificationChannelId = intent.getStringExtra(KEY_REPLY_SENT_CHANNEL_ID) ?: "default"
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(DrawableIds.notification)
            .setContentTitle(context.resources.getString(StringResources.chat_notification_reply_title))
            .setContentText(message)
        notificationHelper.notify(context, notificationBuilder.build(), notificationId)
    }

    private fun handleReplyAction(context: Context, intent: Intent) {
        // -1 marks a missing extra, so a calendar or user id that really is -1 is treated as
        // missing and the reply is dropped without any notification.
        val calendarId =
            intent.getLongExtra(KEY_REPLY_CALENDAR_ID, -1L).takeIf { it != -1L }
                ?: return
        val userId = intent.getLongExtra(KEY_REPLY_USER_ID, -1L).takeIf { it != -1L }
            ?: return
        // Missing RemoteInput results or empty text also end the handling silently, before any
        // coroutine is launched.
        val reply = RemoteInput.getResultsFromIntent(intent) ?: return
        val comment = reply.getCharSequence(KEY_REPLY_COMMENT)?.toString()?.takeIf { it.isNotEmpty() } ?: return

        applicationScope.launch {
            // Cancellation is rethrown; any other failure shows the error notification.
            val result = try {
                // If sending or posting the success notification throws, the catch below turns it
                // into a failure, so the error notification is posted in that case too.
                chatMessageRepository.sendChatMessage(calendarId, userId, comment)
                val message = context.resources.getString(StringResources.chat_notification_reply_complete)
                postReplyNotification(context, intent, message)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onFailure {
                val message = context.resources.getString(StringResources.chat_notification_reply_error)
                postReplyNotification(context, intent, message)
            }
        }
    }

    companion object {

        private const val KEY_REPLY_CALENDAR_ID = "REPLY_CALENDAR_ID"
        private const val KEY_REPLY_USER_ID = "REPLY_USER_ID"
        private const val KEY_REPLY_SENT_NOTIFICATION_ID = "REPLY_SENT_NOTIFICATION_ID"
        private const val KEY_REPLY_SENT_CHANNEL_ID = "REPLY_SENT_CHANNEL_ID"
        private const val KEY_REPLY_COMMENT = "REPLY_COMMENT"
        private const val KEY_REPLY_ACTION = "REPLY_ACTION"

        /** Creates a notification action for replying to a chat from the notification.
         *
         * @param notificationId notification id sent to postReplyNotification
         * @param channelId notification channel id sent to postReplyNotification
         */
        fun createReplyAction(
            context: Context,
            notificationId: Int,
            channelId: String,
            calendarId: Long,
            userId: Long,
            buttonTitle: String,
            replyHint: String
        ): NotificationCompat.Action {
            // This key is the one handleReplyAction reads the typed text back with; the hint is
            // shown as the input field's label.
            val replyRemoteInput = RemoteInput.Builder(KEY_REPLY_COMMENT).setLabel(replyHint).build()
            val replyIntent = Intent(context, ChatReplyBroadcastReceiver::class.java).apply {
                action = KEY_REPLY_ACTION
                putExtra(KEY_REPLY_CALENDAR_ID, calendarId)
                putExtra(KEY_REPLY_USER_ID, userId)
                putExtra(KEY_REPLY_SENT_NOTIFICATION_ID, notificationId)
                putExtra(KEY_REPLY_SENT_CHANNEL_ID, channelId)
            }
            // The request code changes with the clock, so intents that differ only in their extras
            // usually get separate pending intents instead of overwriting one another under
            // FLAG_UPDATE_CURRENT.
            val replyIntentPendingIntent =
                PendingIntentFactory.getBroadcast(
                    context,
                    System.currentTimeMillis().toInt(),
                    replyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            return NotificationCompat.Action.Builder(
                DrawableIds.notification,
                buttonTitle,
                replyIntentPendingIntent
            )
                .addRemoteInput(replyRemoteInput)
                .setAllowGeneratedReplies(true)
                .build()
        }
    }
}
