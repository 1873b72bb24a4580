/*
 * Logs which app a calendar invite was shared to, once the system share chooser reports the user's
 * pick. It reads the chosen component from the broadcast and maps its package name to a share
 * target. It then logs a CalendarInviteSend event with the referer that newIntent stored in the
 * same intent.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent.CalendarInviteSend
import app.analytics.AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer
import app.analytics.EventLogger
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.IntentCompat
import javax.inject.Inject
import works.jubilee.timetree.core.core.putEnumExtra

/**
 * A receiver for service sharing for Share with dialog.
 */
class CalendarInviteShareResultReceiver : CalendarInviteShareBaseReceiver() {

  @Inject
  internal lateinit var eventLogger: EventLogger

  override fun onReceive(context: Context?, intent: Intent?) {
    super.onReceive(context, intent)
    // The parent's onReceive runs before this check, so it still sees null inputs.
    if (context == null || intent == null) return

    val chosenComponentName: ComponentName? = IntentCompat.getParcelableExtra(
      intent,
      Intent.EXTRA_CHOSEN_COMPONENT,
      ComponentName::class.java,
    )

    // With no chosen component, nothing is logged.
    if (chosenComponentName == null) return

    val shareTarget = ShareTarget.fromPackageName(chosenComponentName.packageName)
    // The typed getSerializableExtra is only used above API 33.
    val inviteReferer = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
      intent.getSerializableExtra(
        EXTRA_REFERER,
        CalendarInviteReferer::class.java,
      )
    } else {
      @Suppress("DEPRECATION")
      intent.getSerializableExtra(
        EXTRA_REFERER,
      ) as? CalendarInviteReferer
    }

    // A referer is required: an intent built by newIntent with a null referer logs nothing.
    if (inviteReferer != null) {
      // A package that ShareTarget does not recognise is logged as Other.
      val param = shareTarget?.sendToValue ?: CalendarInviteSend.CalendarInviteTo.Other
      eventLogger.logEvent(
        CalendarInviteSend(
          param,
          inviteReferer,
        ),
      )
    }
  }

  companion object {
    private const val EXTRA_REFERER = "CalendarInviteShareResultReceiver#EXTRA_REFERER"

    fun newIntent(context: Context, referer: CalendarInviteReferer?): Intent {
      val intent = Intent(context, CalendarInviteShareResultReceiver::class.java)
      // The referer extra is written only when it is non-null, so the read in onReceive then gets
      // null.
      referer?.let { intent.putEnumExtra(EXTRA_REFERER, referer) }
      return intent
    }
  }
}
