/*
 * Handles incoming FCM messages and token refreshes. A message whose data yields a non-null
 * FcmData is shown as a local notification that opens the splash screen with that data as extras.
 * Any other message carrying an "extra" data key goes to the injected push handler instead. A new
 * token schedules a device sync through the work scheduler.
 */
package works.jubilee.timetree.application.push

import com.google.firebase.messaging.RemoteMessage
import app.notification2.FcmData
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.starter.AppStarter as SplashIntents
import timber.log.Timber
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.application.notification.NotificationChannelSpec
import works.jubilee.timetree.worker.WorkScheduler

class FcmListenerService : InjectableFcmListenerService() {
    @Inject
    internal lateinit var notificationHelper: AppNotificationManager

    @Inject
    internal lateinit var queueableJobs: Provider<WorkScheduler>

    @Inject
    internal lateinit var pushMessageHandler: Provider<PushMessageHandler>

    private val logger = Timber.tag("FcmListenerService")

    override fun onMessageReceived(message: RemoteMessage) {
        val messageData = message.data
        val fcmData = FcmData(messageData)
        if (fcmData != null) {
            logger.d("onMessageReceived: $fcmData")
            val notification = message.notification
            // An FcmData message without a notification payload is only logged and shows nothing.
            if (notification != null) {
                // A notification without a channel falls back to the News channel, and a missing
                // title or body becomes an empty string.
                val channelId = notification.channelId ?: NotificationChannelSpec.News.channelId
                val title = notification.title.orEmpty()
                val body = notification.body.orEmpty()
                val intent = SplashIntents.newSplashIntent(this).apply {
                    putExtras(fcmData.toBundle())
                }
                notificationHelper.notify(this, channelId, title, body, intent)
            }
        } else if (messageData["extra"] != null) {
            logger.d("onMessageReceived: $messageData")
            pushMessageHandler.get()(messageData)
        }
    }

    override fun onNewToken(token: String) {
        queueableJobs.get().syncDevice()
    }
}
