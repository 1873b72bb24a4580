/*
 * Stores chat-opening options in a launch intent and, when handling it, opens the chat screen on
 * top of home. forChat writes the extras, and handle reads them back with the same keys. handle
 * returns false when the open flag is missing.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.chat.ui.ChatActivity
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.starter.AppStarter

@Singleton
class ChatLaunchHandler @Inject constructor(
    private val appIntentProvider: AppStarter,
) : LaunchHandler {
    companion object {
        private const val EXTRA_OPEN_CHAT = "open_chat"
        private const val EXTRA_REFERER = "EXTRA_REFERER"
        private const val EXTRA_SHOW_KEYBOARD = "EXTRA_SHOW_KEYBOARD"

        fun Intent.forChat(
            showKeyboard: Boolean = false,
            referer: AnalyticsEvent.CalendarTalk.TalkReferer? = null
        ): Intent {
            putExtra(EXTRA_OPEN_CHAT, true)
            putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard)
            // The referer is written only when one is given. handle reads it as an int index into
            // TalkReferer.values(), so a missing extra gives -1, and getOrNull turns that into a
            // null referer.
            referer?.let { putEnumExtra(EXTRA_REFERER, referer) }
            return this
        }
    }

    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        return if (launchIntent.hasExtra(EXTRA_OPEN_CHAT)) {
            val intent = ChatActivity.createIntent(
                context,
                showKeyboard = launchIntent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false),
                referer = AnalyticsEvent.CalendarTalk.TalkReferer.values().getOrNull(launchIntent.getIntExtra(EXTRA_REFERER, -1))
            )
            // Home is placed under the chat, so going back from the chat returns to home.
            TaskStackBuilder.create(context).addNextIntent(appIntentProvider.homeIntent()).addNextIntent(intent).startActivities()
            true
        } else {
            false
        }
    }
}
