/*
 * Builds and launches an Android share chooser that invites people to a calendar, tailoring the
 * invite link per target app. The instance entry points either take explicit texts or resolve the
 * current calendar and its signature URL in a lifecycle-bound coroutine, then hand off to the
 * companion's showPlatformInvite. That function builds a plain-text send intent, lists every app
 * able to handle it, and attaches a replacement-extras bundle so each known ShareTarget package,
 * and every other package, receives its own copy of the message. In each copy the link is retagged
 * with a "from" query parameter naming the destination. A broadcast PendingIntent's IntentSender
 * is given to the chooser so the chosen result can be reported with the referer.
 */
package works.jubilee.timetree.share

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.calendarsync.CalendarSignature
import app.resources4.StringResources
import app.share.ShareService
import calendar.CalendarSignatureApi
import pendingintent.BroadcastIntents as PendingIntents
import repository.CalendarRepository
import works.jubilee.timetree.core.ui.view.startActivityIfAppFound
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.eventlogger.LogEvent.CalendarInviteSend.CalendarInviteSendReferer
import works.jubilee.timetree.eventlogger.LogEvent.CalendarInviteSend.CalendarInviteSendTo
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Shows the platform share sheet for inviting people to a calendar.
 */
class CalendarShareHelper @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val calendarRepository: CalendarRepository,
    private val calendarSignatureRepository: CalendarSignatureApi,
    private val shareUtils: ShareService
) {

    /**
     * The FragmentActivity serves as both the Context and the LifecycleOwner, so the lookup
     * coroutine is cancelled with the activity, and the chooser is started through
     * startActivityIfAppFound.
     */
    fun showDialog(activity: FragmentActivity, referer: CalendarInviteSendReferer) =
        showDialog(activity, activity, referer) { activity.startActivityIfAppFound(it) }

    /**
     * Shows invite pop-up based on the displayed calendar's signature url and name.
     *
     * The chooser intent is handed to [launcher] to be started.
     */
    fun showDialog(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        referer: CalendarInviteSendReferer,
        launcher: (Intent) -> Unit
    ) {
        // When no calendar is currently displayed, nothing is launched and the call returns
        // silently.
        calendarDisplayState.calendarId?.let { calendarId ->
            lifecycleOwner.lifecycleScope.launch {
                // Any failure while loading the calendar or its signature ends the coroutine
                // without showing the share sheet; the caller gets no callback either way.
                try {
                    // A null result from the repository also ends the coroutine quietly, so no
                    // invite is shown for a calendar that cannot be loaded.
                    val calendar = calendarRepository.loadAsync(calendarId) ?: return@launch
                    val signature = calendarSignatureRepository.getCalendarSignature(
                        calendar.id
                    )
                    showInviteWithSignature(context, referer, calendar, signature, launcher)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops normally when the
                    // lifecycle ends, instead of being swallowed by the general catch below.
                    throw e
                } catch (ignore: Exception) {
                    // otherwise nothing to do and fail
                }
            }
        }
    }

    /**
     * Shows invite pop-up with the given calendar name, subject, message and invite url.
     */
    fun showDialog(
        activity: FragmentActivity,
        calendarName: String,
        subject: String,
        message: String,
        inviteUrl: String,
        referer: CalendarInviteSendReferer? = null,
        baseInviteUrl: String? = null
    ) = showPlatformInvite(
        activity,
        referer,
        shareUtils,
        calendarName,
        subject,
        message,
        inviteUrl,
        baseInviteUrl
    ) { activity.startActivityIfAppFound(it) }

    /**
     * A null calendar name becomes an empty string, and the signature URL becomes the base invite
     * URL that each target's link is derived from.
     */
    private fun showInviteWithSignature(
        context: Context,
        referer: CalendarInviteSendReferer,
        calendar: CalendarDomainModel,
        signature: CalendarSignature,
        launcher: (Intent) -> Unit
    ) = showPlatformInvite(
        context,
        referer,
        shareUtils,
        calendar.name.orEmpty(),
        signature.url.toString(),
        launcher
    )

    /**
     * Share methods building the calendar invite share intent.
     * Because the target platform name could be retrieved only after receiving the result,
     * it's necessary to build share menu out of a hard-coded list at this moment.
     */
    companion object {
        // Used both to build the Copy-tagged link shown in the default message and to build each
        // target's link from the base URL.
        private fun appendSendToParameter(
            url: String,
            sendToValue: CalendarInviteSendTo
        ): String {
            // Uri.Builder appends rather than replaces, so a URL without a query gains "?from="
            // plus the encoded value, and one that already has a query gains "&from=" plus the
            // value.
            return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("from", sendToValue.value)
                .build().toString()
        }

        // Returns a package-name key paired with a bundle that holds only the text extra, ready to
        // be spread into the replacement-extras bundle.
        private fun createMessagePair(
            packageName: String,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String?,
            sendToValue: CalendarInviteSendTo,
        ): Pair<String, Bundle> {
            // When a base url is given, the invite url in the message is replaced with the
            // base url tagged with the share destination.
            val pairedMessage = baseInviteUrl?.let {
                // Every occurrence of inviteUrl in the message is swapped; if the message does not
                // contain inviteUrl, it passes through unchanged. With a null base URL no swap
                // happens at all.
                message.replace(
                    inviteUrl,
                    appendSendToParameter(it, sendToValue)
                )
            } ?: message
            // Mostly SEND Shares the message with a text key.
            return packageName to bundleOf(
                Intent.EXTRA_TEXT to pairedMessage
            )
        }

        // The package name and destination tag both come from the enum entry, so adding a
        // ShareTarget needs only its package and sendToValue.
        private fun createTargetMessagePair(
            target: ShareTarget,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String?
        ) = createMessagePair(target.packageName, message, inviteUrl, baseInviteUrl, target.sendToValue)

        /**
         * Shows the platform share sheet with a replacement message for each target app.
         */
        fun showPlatformInvite(
            context: Context,
            referer: CalendarInviteSendReferer? = null,
            shareUtils: ShareService,
            calendarName: String,
            subject: String,
            message: String,
            inviteUrl: String,
            baseInviteUrl: String? = null,
            launcher: (Intent) -> Unit
        ) {
            // Targets with no entry in the replacement bundle receive this text as it is, carrying
            // the link passed in as inviteUrl.
            val sendIntent = ShareCompat.IntentBuilder(context)
                .setType("text/plain")
                .setText(message)
                .setSubject(subject)
                .intent
            // The id is the calendar name's hash, so invites for calendars with the same name, or
            // with colliding hashes, share one id; FLAG_UPDATE_CURRENT lets the newest referer
            // extras win.
            val pendingIntent = PendingIntents.getBroadcast(
                context,
                // A different id should be used per invite.
                calendarName.hashCode(),
                CalendarInviteShareResultReceiver.newIntent(context, referer),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Known packages are excluded from the queried list so they are not given a second,
            // Other-tagged entry.
            val knownPackages = ShareTarget.entries.map { it.packageName }
            // MATCH_ALL lists every activity that accepts the send intent. A package with several
            // such activities appears more than once and yields identical pairs, which collapse
            // into one key in the bundle.
            val otherPackages = context.packageManager.queryIntentActivities(
                sendIntent,
                PackageManager.MATCH_ALL
            ).map { it.activityInfo.packageName }
                .filterNot { it in knownPackages }
            // EXTRA_REPLACEMENT_EXTRAS maps a package name to extras applied when that package is
            // picked, and the IntentSender receives the chooser's result.
            val shareIntent = Intent.createChooser(sendIntent, null, pendingIntent.intentSender)
                .putExtra(
                    Intent.EXTRA_REPLACEMENT_EXTRAS,
                    bundleOf(
                        *buildList {
                            // Twitter is the one target whose text comes from the share service
                            // instead of the shared message, though it still goes through the same
                            // base-URL retagging.
                            add(
                                // Twitter is slightly different from others.
                                createTargetMessagePair(
                                    ShareTarget.Twitter,
                                    shareUtils.getCalendarShareMessageForTwitter(
                                        context,
                                        calendarName,
                                        inviteUrl
                                    ), inviteUrl, baseInviteUrl
                                )
                            )
                            // The remaining listed targets all share the same message and differ
                            // only in package key and destination tag.
                            add(
                                createTargetMessagePair(
                                    ShareTarget.FacebookMessenger, message,
                                    inviteUrl, baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.WhatsApp,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.Telegram,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.WeChat,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.LINE,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.Kakao,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.Band,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.Weibo,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            add(
                                createTargetMessagePair(
                                    ShareTarget.GMail,
                                    message,
                                    inviteUrl,
                                    baseInviteUrl
                                )
                            )
                            // Apps outside the hard-coded list still get a retagged link, marked
                            // Other because their platform is not known in advance.
                            addAll(
                                otherPackages.map {
                                    createMessagePair(
                                        it,
                                        message,
                                        inviteUrl,
                                        baseInviteUrl,
                                        // Don't know where it would go.
                                        CalendarInviteSendTo.Other
                                    )
                                }
                            )
                        }.toTypedArray()
                    )
                )
            // The launcher decides how, or whether, the chooser starts; setShareDone runs right
            // after it returns, before the user has picked any target.
            launcher(shareIntent)
            shareUtils.setShareDone()
        }

        // Derives the subject, the message and the Copy-tagged invite link from the calendar name
        // and base URL. It always passes a non-null base URL, so each target's link is retagged.
        fun showPlatformInvite(
            context: Context,
            referer: CalendarInviteSendReferer? = null,
            shareUtils: ShareService,
            calendarName: String,
            baseInviteUrl: String,
            launcher: (Intent) -> Unit
        ) {
            // The invite url shown in the message is tagged as copied.
            val inviteUrl = appendSendToParameter(baseInviteUrl, CalendarInviteSendTo.Copy)
            // The default message embeds the Copy-tagged link, and the full variant later replaces
            // exactly that string in each target's copy with a destination-tagged link built from
            // the base URL.
            showPlatformInvite(
                context,
                referer,
                shareUtils,
                calendarName,
                context.getString(StringResources.invite_subject_mail, calendarName),
                shareUtils.getDefaultCalendarShareMessage(context, calendarName, inviteUrl),
                inviteUrl,
                baseInviteUrl,
                launcher
            )
        }
    }
}
