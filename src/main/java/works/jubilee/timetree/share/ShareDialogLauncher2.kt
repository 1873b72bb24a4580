/*
 * Builds and launches the Android share sheet for a calendar invitation, and separately for a set
 * of images. The class reads the current calendar id, loads that calendar and its signature URL in
 * a lifecycle coroutine, then hands off to the companion functions. The short showPlatformInvite
 * adds a "from" value of Copy to the base URL, builds the default message and subject, and calls
 * the full showPlatformInvite. That function builds a plain-text chooser whose replacement extras
 * give each listed or installed app its own copy of the message, with a URL carrying that app's
 * "from" value. It also adds a QR-code action on API 34+, and calls shareUtils.setShareDone after
 * the launcher runs.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer
import app.analytics.AnalyticsEvent.CalendarInviteSend.CalendarInviteTo
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.service.chooser.ChooserAction
import androidx.activity.ComponentActivity
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import calendar.CalendarSignature
import calendarapi.CalendarSignatureService
import app.calendar2.CalendarRepository
import app.res.icon.DrawableIds as DrawableResources
import pendingintent.BroadcastIntents as PendingBroadcastHelper
import app.resources4.StringResources
import app.share.ShareHelper
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.ui.display.startActivityIfAppFound
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Injected entry point that gets the invite URL from the selected calendar's signature; callers
 * that already have the text use the overload taking message and URL directly.
 */
class ShareDialogLauncher2 @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val calendarRepository: CalendarRepository,
    private val calendarSignatureRepository: CalendarSignatureService,
    private val shareUtils: ShareHelper,
) {

    /**
     * Share calendar invite url by android
     * platform sharing dialog
     *
     */
    fun showDialog(
        activity: ComponentActivity,
        referer: CalendarInviteReferer,
    ) {
        // The activity serves as both the lifecycle owner for loading and the context for the
        // sheet, and the intent is started only if some app can handle it.
        showDialog(
            activity,
            activity,
            referer
        ) { activity.startActivityIfAppFound(it) }
    }

    fun showDialog(
        activity: ComponentActivity,
        lifecycleOwner: LifecycleOwner,
        referer: CalendarInviteReferer,
        launcher: (Intent) -> Unit,
    ) {
        // With no selected calendar the call does nothing: no coroutine starts and no sheet opens.
        val calendarId = calendarDisplayState.calendarId ?: return
        // The load runs in the owner's lifecycle scope, so it is cancelled if the owner is
        // destroyed before the calendar and signature arrive.
        lifecycleOwner.lifecycleScope.launch {
            try {
                // A calendar that fails to load ends the share silently. Any exception from the
                // loads also ends the share, and is logged by the catch below.
                val calendar =
                    calendarRepository.loadAsync(calendarId) ?: return@launch
                // A missing signature also ends the share without showing anything, because its
                // URL is the base for every link in the message.
                val signature = calendarSignatureRepository.getCalendarSignature(calendar.id) ?: return@launch
                // The QR-code parameters are built from the same referer that is reported for the
                // chooser result.
                showPlatformInviteForCalendar(
                    activity,
                    referer,
                    ShareByQrCodeParams.CalendarInvite(referer),
                    calendar,
                    signature,
                    launcher
                )

            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the coroutine normally instead of being
                // caught and logged by the generic handler below.
                throw e
            } catch (e: Exception) {
                // Failures end the share and are logged
                Log.w("ShareDialogLauncher2", "Failed to load calendar invite for sharing", e)
            }
        }
    }

    /**
     * Overload for text prepared by the caller; it passes no referer, so the chooser's result
     * broadcast carries a null referer.
     */
    fun showDialog(
        activity: ComponentActivity,
        calendarName: String,
        subject: String,
        message: String,
        inviteUrl: String,
        qrCodeShareParams: ShareByQrCodeParams? = null,
        baseInviteUrl: String? = null,
    ) {
        showPlatformInvite(
            activity,
            shareUtils = shareUtils,
            calendarName = calendarName,
            subject = subject,
            message = message,
            inviteUrl = inviteUrl,
            baseInviteUrl = baseInviteUrl,
            qrCodeShareParams = qrCodeShareParams,
        ) { activity.startActivityIfAppFound(it) }
    }

    private fun showPlatformInviteForCalendar(
        activity: ComponentActivity,
        referer: CalendarInviteReferer,
        qrCodeShareParams: ShareByQrCodeParams,
        calendar: CalendarDomainModel,
        signature: CalendarSignature,
        launcher: (Intent) -> Unit,
    ) {
        // The signature URL becomes the base invite URL; a calendar without a name yields an empty
        // calendar name in the message and subject.
        val url = signature.url.toString()
        val calName = calendar.name ?: ""
        showPlatformInvite(
            activity,
            shareUtils = shareUtils,
            referer = referer,
            calendarName = calName,
            baseInviteUrl = url,
            qrCodeShareParams = qrCodeShareParams,
            launcher = launcher
        )
    }

    companion object {

        /**
         * Adds a "from" query parameter through Uri.Builder, so a URL without a query gains
         * "?from=value" and one that already has a query gains "&from=value", with the value
         * encoded.
         */
        private fun appendSendToParam(
            url: String,
            sendToValue: CalendarInviteTo
        ): String {
            return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("from", sendToValue.value)
                .build()
                .toString()
        }

        private fun buildShareBundle(
            packageName: String,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String?,
            sendToValue: CalendarInviteTo,
        ): Pair<String, Bundle> {
            // Every exact, case-sensitive occurrence of inviteUrl in the message is replaced with
            // the base URL tagged for this target. If the message does not contain inviteUrl, or
            // no base URL was given, the text is left as it is.
            val sendToValueMessage = if (baseInviteUrl != null) {
                message.replace(
                    inviteUrl,
                    appendSendToParam(baseInviteUrl, sendToValue),
                    false,
                )
            } else {
                message
            }
            // The package name is the key under which the chooser looks up the replacement extras
            // for that app, and only EXTRA_TEXT is overridden.
            return packageName to bundleOf(
                Intent.EXTRA_TEXT to sendToValueMessage,
            )
        }

        /**
         * Takes both the package and the "from" value from the ShareTarget entry.
         */
        private fun buildTargetBundle(
            target: ShareTarget,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String?,
        ): Pair<String, Bundle> {
            return buildShareBundle(
                packageName = target.packageName,
                message = message,
                inviteUrl = inviteUrl,
                baseInviteUrl = baseInviteUrl,
                sendToValue = target.sendToValue,
            )
        }

        /**
         * Opens android SHARE dialog with EXTRA_REPLACEMENT_EXTRAS to customize
         * text contents by message application
         *
         * @param message text to be shared
         * @param inviteUrl url string to share. this should be a substring of [message]
         * @param baseInviteUrl base url to share. if you need to append query parameters, you can
         * use this parameter
         */
        fun showPlatformInvite(
            activity: ComponentActivity,
            referer: CalendarInviteReferer? = null,
            shareUtils: ShareHelper,
            calendarName: String,
            subject: String,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String? = null,
            qrCodeShareParams: ShareByQrCodeParams? = null,
            launcher: (Intent) -> Unit,
        ) {
            // This intent is what any app without an entry in the replacement extras receives, so
            // its text keeps the Copy-tagged URL.
            val baseIntent = ShareCompat.IntentBuilder(activity)
                .setType("text/plain")
                .setText(message)
                .setSubject(subject)
                .intent

            // The chooser reports the selected target through this pending intent's IntentSender,
            // and the request code comes from the calendar name's hash.
            val pendingIntent = PendingBroadcastHelper.getBroadcast(
                activity,
                calendarName.hashCode(),
                CalendarInviteShareResultReceiver.newIntent(activity, referer),
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Every known ShareTarget package is listed here, so those apps keep their own "from"
            // value even when the query below returns them too.
            val specifiedPackageNames = ShareTarget.entries.map { it.packageName }
            // MATCH_ALL asks for the unfiltered list of activities that accept the plain-text
            // intent; the package of each one is collected.
            val applicationPackageNames =
                activity.packageManager.queryIntentActivities(baseIntent, PackageManager.MATCH_ALL)
                    .map { it.activityInfo.packageName }

            // The remaining packages are tagged as Other below, so each installed app has exactly
            // one entry in the replacement extras.
            val otherPackageNames = applicationPackageNames.filterNot {
                specifiedPackageNames.contains(it)
            }

            // Null title plus an IntentSender callback: the chooser uses its default heading and
            // reports the selected component through the pending intent above.
            val intent = Intent.createChooser(
                baseIntent,
                null,
                pendingIntent.intentSender
            ).putExtra(
                Intent.EXTRA_REPLACEMENT_EXTRAS,
                bundleOf(*(listOf(
                    buildTargetBundle(
                        target = ShareTarget.Twitter,
                        message = shareUtils.getCalendarShareMessageForTwitter(
                            context = activity,
                            title = calendarName,
                            inviteUrl = inviteUrl
                        ),
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.FacebookMessenger,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.WhatsApp,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.Telegram,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.WeChat,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.LINE,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.Kakao,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.Band,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.Weibo,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                    buildTargetBundle(
                        target = ShareTarget.GMail,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                    ),
                ) + otherPackageNames.map {
                    // Apps outside the ShareTarget list all get the shared message tagged with
                    // CalendarInviteTo.Other.
                    buildShareBundle(
                        packageName = it,
                        message = message,
                        inviteUrl = inviteUrl,
                        baseInviteUrl = baseInviteUrl,
                        sendToValue = CalendarInviteTo.Other,
                    )
                }).toTypedArray()))

            // Custom chooser actions exist only from Android 14 (API 34), so older devices and
            // callers without QR parameters get the plain sheet.
            if (qrCodeShareParams != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ) {
                // The QR code encodes baseInviteUrl when it is present, which carries no "from"
                // value, and falls back to inviteUrl otherwise.
                intent.putExtra(
                    Intent.EXTRA_CHOOSER_CUSTOM_ACTIONS, arrayOf(
                        ChooserAction.Builder(
                            Icon.createWithResource(activity, DrawableResources.ic_qrcode),
                            activity.getString(qrCodeShareParams.buttonLabelResId),
                            ShareByQRCodeActivity.newPendingIntentForQrShare(
                                activity,
                                baseInviteUrl ?: inviteUrl,
                                qrCodeShareParams
                            ),
                        ).build()
                    )
                )
            }
            // The launcher decides how the chooser is started; the entry points in this class
            // start it only if some app can handle it.
            launcher.invoke(intent)
            // This runs as soon as the launcher returns, before the user picks a target, so it
            // marks that the sheet was shown rather than that the share finished.
            shareUtils.setShareDone()
        }


        fun showShareImages(
            context: Context,
            imageUris: List<Uri>,
            launcher: (Intent) -> Unit,
        ) {
            var intentBuilder = ShareCompat.IntentBuilder(context).setType("image/*")
            // Each URI is added as a stream. ShareCompat turns the intent into
            // ACTION_SEND_MULTIPLE when there is more than one, and an empty list yields a chooser
            // with no stream.
            imageUris.forEach {
                intentBuilder = intentBuilder.addStream(it)
            }
            intentBuilder.intent.run {
                // The chooser has no title and no result sender, so nothing is reported back about
                // the app picked for images.
                Intent.createChooser(this, null, null)
            }.let {
                launcher.invoke(it)
            }
        }

        /**
         * show invitation on platform share sheet
         *
         * this method will automatically join calendar name to share message
         *
         * @param calendarName calendar name to display on a message
         * @param referer analytics source value
         * @param shareUtils [ShareHelper] instance
         */
        fun showPlatformInvite(
            activity: ComponentActivity,
            referer: CalendarInviteReferer? = null,
            shareUtils: ShareHelper,
            calendarName: String,
            baseInviteUrl: String,
            qrCodeShareParams: ShareByQrCodeParams? = null,
            launcher: (Intent) -> Unit,
        ) {
            // The message is built around the Copy-tagged URL, which the full showPlatformInvite
            // then swaps per app. For example, a message containing base?from=<Copy value> becomes
            // base?from=<WhatsApp value> in the WhatsApp extras, while the base intent keeps the
            // Copy form.
            val inviteUrl = appendSendToParam(baseInviteUrl, CalendarInviteTo.Copy)
            val message = shareUtils.getDefaultCalendarShareMessage(
                context = activity,
                title = calendarName,
                inviteUrl = inviteUrl,
            )
            // The subject is built from a string resource with the calendar name as its argument.
            showPlatformInvite(
                activity,
                referer,
                shareUtils,
                calendarName,
                subject = activity.getString(
                    StringResources.invite_subject_mail,
                    calendarName
                ),
                message = message,
                inviteUrl = inviteUrl,
                baseInviteUrl = baseInviteUrl,
                qrCodeShareParams = qrCodeShareParams,
                launcher = launcher
            )
        }
    }
}
