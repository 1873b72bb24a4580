/*
 * Shows a QR code for a share URL in a bottom sheet, with a title and description taken from a
 * ShareByQrCodeParams variant. onCreate reads both extras that newIntentForQRShare writes, and
 * logs a QR-code invite when the params carry a referer. It then shows the sheet. Closing the
 * sheet finishes the activity. newPendingIntentForQrShare wraps the same intent so the screen can
 * be opened later.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent.CalendarInviteSend
import app.analytics.EventLogger
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import pendingintent.BroadcastIntents
import javax.inject.Inject
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

class ShareByQRCodeActivity : BaseShareActivity() {
  @Inject
  internal lateinit var eventLogger: EventLogger

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdgeWithInsets(insetToStatusBar = false, insetToNavigationBar = false)
    super.onCreate(savedInstanceState)

    // Missing params throw here, so the activity must be started with an intent built by the
    // companion factories.
    val shareByQrCodeParams = IntentCompat.getParcelableExtra(
      intent,
      EXTRA_QR_SHARE_PARAMS,
      ShareByQrCodeParams::class.java,
    ) ?: throw IllegalArgumentException("Required value was null.")

    // Only CalendarInvite with a non-null referer is logged, always as QrCode. Every other variant
    // logs nothing.
    if (shareByQrCodeParams is ShareByQrCodeParams.CalendarInvite) {
      shareByQrCodeParams.referer?.let {
        eventLogger.logEvent(
          CalendarInviteSend(
            CalendarInviteSend.CalendarInviteTo.QrCode,
            it,
          ),
        )
      }
    }

    val shareUrl = IntentCompat.getParcelableExtra(
      intent,
      EXTRA_QR_SHARE_URL,
      Uri::class.java,
    ) ?: throw IllegalArgumentException("Required value was null.")

    // The activity has no other content, so dismissing the sheet finishes the activity.
    createBottomSheetWithComposeContent(
      this,
      horizontalAlignment = Alignment.CenterHorizontally,
      onDismiss = { finish() },
    ) {
      // Only the title and description ids are read here; buttonLabelResId is not used by this
      // screen.
      ShareByQRCodeScreen(
        shareUrl,
        stringResource(shareByQrCodeParams.titleResId).asAnnotatedString(),
        stringResource(shareByQrCodeParams.descriptionResId).asAnnotatedString(),
      )
    }.show()
  }

  companion object {
    private const val EXTRA_QR_SHARE_URL = "CalendarInviteShareResultReceiver#EXTRA_QR_SHARE_URL"
    private const val EXTRA_QR_SHARE_PARAMS =
      "CalendarInviteShareResultReceiver#EXTRA_QR_SHARE_PARAMS"

    fun newIntentForQRShare(
      context: Context,
      shareUrl: Uri,
      shareByQrCodeParams: ShareByQrCodeParams,
    ): Intent {
      return Intent(context, ShareByQRCodeActivity::class.java).apply {
        putExtra(EXTRA_QR_SHARE_URL, shareUrl)
        putExtra(EXTRA_QR_SHARE_PARAMS, shareByQrCodeParams)
      }
    }

    fun newPendingIntentForQrShare(
      context: Context,
      shareUrl: String,
      shareByQrCodeParams: ShareByQrCodeParams,
    ): PendingIntent {
      // Uri.parse accepts any string without checking it, so a malformed URL is still passed
      // through to the QR screen.
      val intent =
        newIntentForQRShare(context, Uri.parse(shareUrl), shareByQrCodeParams)
      // The fixed request code 1 is passed with FLAG_CANCEL_CURRENT. In PendingIntent, this flag
      // cancels an earlier matching pending intent, so the newest URL and params take effect.
      return BroadcastIntents.getActivity(
        context,
        1,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT,
      )
    }
  }
}
