/*
 * Implements ShareService by composing share and invitation texts and handing them to other apps
 * through send intents, URL schemes, the clipboard or a chooser. Event messages are assembled
 * section by section from an OvenInstance and its event, and attendee names are resolved through
 * CalendarUserModel. Line and Twitter sharing URL-encode the message into a web URL and log
 * failures instead of throwing, while mail and package-targeted sharing first check that an
 * activity resolves. setShareDone writes to the injected invite recommendation manager, and
 * AppVersionInfo decides which Facebook URI to open.
 */
package works.jubilee.timetree.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resources4.StringResources
import app.share.ShareService
import timber.log.Timber
import works.jubilee.timetree.application.AppVersionInfo
import works.jubilee.timetree.attendee.EventAttendee
import works.jubilee.timetree.attendee.getAllAttendees
import app.calendaruser.getDisplayName
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.startActivityIfAppFound
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getDisplayUrl
import works.jubilee.timetree.model.CalendarUserModel
import invite.RecommendInviteManager
import java.net.URLEncoder
import javax.inject.Inject

class ShareIntentHelper @Inject constructor(
        private val calendarUserModel: CalendarUserModel,
        private val applicationInfo: AppVersionInfo,
        private val inviteRecommendPreference: RecommendInviteManager
) : ShareService {
    /**
     * Wraps the name with the quote format resource; a null or empty name yields "", so the invite
     * templates receive nothing in that slot.
     */
    private fun formatCalendarName(context: Context, calendarName: String?): String {
        return calendarName.takeIf { it.isNotNullAndNotEmpty() }?.let {
            context.resources.getString(StringResources.calendar_name_quote_format, it)
        }.orEmpty()
    }

    /**
     * Each section is appended only when it has content and ends with a newline; footer is a
     * string resource id that is resolved last, after a blank line.
     */
    private fun buildEventShareMessage(context: Context, calendarItem: OvenInstance, footer: Int): String {
        val item = calendarItem.ovenEvent
        val builder = StringBuilder()
        builder.append(context.getString(StringResources.event_share_title_format, item.getDisplayTitle(context)))
        builder.append("\n")
        // Add note
        if (item.note.isNotNullAndNotEmpty()) {
            builder.append(context.getString(StringResources.event_share_memo_format, item.note))
            builder.append("\n")
        }
        // Add check list items
        val checkListItems = item.checkListItems!!
        if (checkListItems.isNotEmpty()) {
            // Two items, the first one checked, render as "\n- [x] Milk\n- [ ] Call", followed by
            // two newlines.
            for (checkListItem in checkListItems) {
                builder.append("\n")
                builder.append("- [")
                builder.append(if (checkListItem.checked) "x" else " ")
                builder.append("] ")
                builder.append(checkListItem.title)
            }
            builder.append("\n")
            builder.append("\n")
        }
        // Add date time
        if (!item.isKeep) {
            builder.append("\n")
            builder.append(context.getString(StringResources.event_share_event_at_format, DateTimeUtils.formatDateTime(context, calendarItem)))
            builder.append("\n")
        }
        // Add location
        if (item.location.isNotNullAndNotEmpty()) {
            builder.append(context.getString(StringResources.event_share_location_format, item.location))
            builder.append("\n")
        }
        // Add URL
        if (item.getDisplayUrl().isNotNullAndNotEmpty()) {
            builder.append(context.getString(StringResources.event_share_url_format, item.getDisplayUrl()))
            builder.append("\n")
        }
        // Add attendees
        val realAttendeeIds = item.getAllAttendees().filterIsInstance<EventAttendee.RealUserAttendee>().map { it.id }
        if (realAttendeeIds.isNotEmpty()) {
            val attendeesBuilder = StringBuilder()
            var i = 0
            for (id in realAttendeeIds) {
                val u: CalendarUser = calendarUserModel.loadDefaultDummy(item.calendarId, id)
                // At most three names are listed; on the fourth id the truncate text receives the
                // remaining count, so five attendees give three names plus a truncate text with 2.
                if (i < 3) {
                    attendeesBuilder.append(u.getDisplayName(context))
                    // A separator follows every name except the one for the last id, so with four
                    // or more ids a separator also comes before the truncate text.
                    if (i < realAttendeeIds.size - 1) {
                        attendeesBuilder.append(context.getString(StringResources.event_share_attendees_separator))
                    }
                    i++
                } else {
                    attendeesBuilder.append(context.getString(StringResources.event_share_attendees_truncate, (realAttendeeIds.size - i).toString()))
                    break
                }
            }
            if (attendeesBuilder.isNotEmpty()) {
                builder.append(context.getString(StringResources.event_share_attendees_format, attendeesBuilder.toString()))
                builder.append("\n")
            }
        }
        // Add footer
        builder.append("\n")
        builder.append(context.getString(footer))
        return builder.toString()
    }

    private fun sendViaScheme(context: Context, message: String?, scheme: String) {
        runCatching {
            // URLEncoder uses form encoding, so "a b" becomes "a+b" and is appended directly after
            // the scheme prefix.
            val encodedMessage = URLEncoder.encode(message, ENCODING)
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(scheme + encodedMessage))
            // Any exception, including ActivityNotFoundException when nothing handles the URL, is
            // caught by runCatching and logged.
            context.startActivity(intent)
        }.onFailure { Timber.e(it) }
    }

    override fun copyToClipBoard(context: Context, message: String?) {
        val item = ClipData.Item(message)
        val mimeTypes = arrayOf("text/plain")
        // The message goes on the clipboard as a single plain-text item labelled "text_data".
        val data = ClipData("text_data", mimeTypes, item)
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(data)
    }

    override fun getCalendarShareMessageForTwitter(context: Context, title: String?, inviteUrl: String?): String {
        val message = context.getString(
                StringResources.invite_message_twitter,
                formatCalendarName(context, title),
                inviteUrl
        )
        // Removes only the first "<" and the first ">" from the formatted message; both are
        // literal characters in regex syntax, so toRegex matches them as written.
        return message.replaceFirst(TWITTER_HASHTAG_DELIMITER_L.toRegex(), "")
                .replaceFirst(TWITTER_HASHTAG_DELIMITER_R.toRegex(), "")
    }

    override fun getDefaultCalendarShareMessage(context: Context, title: String?, inviteUrl: String?): String {
        // The template takes three arguments in order: the quoted calendar name, a fixed download
        // link and the invite URL.
        val message = context.getString(
                StringResources.invite_message_default,
                formatCalendarName(context, title),
                "https://app.example/dl",
                inviteUrl
        )
        return message
    }

    override fun getEventShareMessage(context: Context, ins: OvenInstance): String {
        return buildEventShareMessage(context, ins, StringResources.event_share_footer)
    }

    override fun openFacebookPage(context: Context) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(
                if (applicationInfo.isPackageEnabled("com.facebook.katana")) {
                    Uri.parse("fb://page/000000000000000")
                } else {
                    Uri.parse("https://www.facebook.com/exampleapp")
                }
        )
        context.startActivityIfAppFound(intent)
    }

    override fun setShareDone() {
        // Records in the invite recommendation preference that a share has happened.
        inviteRecommendPreference.isInvitationDone = true
    }

    override fun shareWithFacebookMessenger(context: Context, message: String?) {
        shareWithPackageName(context, message, "com.facebook.orca")
    }

    override fun shareWithImage(context: Context, message: String?, chooserTitle: Int, uri: Uri?) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("image/jpeg")
        // The receiving app is granted read access to the image URI, which is sent as image/jpeg
        // together with the message text through a chooser.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitle)))
    }

    override fun shareWithLine(context: Context, message: String) {
        sendViaScheme(context, message, SCHEME_SEND_MESSAGE_LINE)
    }

    override fun shareWithMail(context: Context, subject: String?, message: String?) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        // When no app resolves the mailto intent, a toast is shown instead of launching anything.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            ToastUtils.show(
                    context,
                    StringResources.not_found_email_apps
            )
        }
    }

    override fun shareWithOtherApp(context: Context, chooserTitle: Int, message: String?) {
        // Resolves the title resource and delegates to the String overload.
        shareWithOtherApp(context, context.getString(chooserTitle), message)
    }

    override fun shareWithPackageName(context: Context, message: String?, packageName: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.setPackage(packageName)
        // Does nothing when no activity in the target package accepts a text/plain send.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    override fun shareWithTwitter(context: Context, message: String?) {
        sendViaScheme(context, message, SCHEME_SEND_MESSAGE_TWITTER)
    }

    /**
     * No resolve check is made here; the chooser lets the user pick the target app.
     */
    override fun shareWithOtherApp(context: Context, chooserTitle: String?, message: String?) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    companion object {
        /**
         * Charset that sendViaScheme passes to URLEncoder.
         */
        private const val ENCODING = "UTF-8"
        private const val SCHEME_SEND_MESSAGE_TWITTER = "https://x.com/intent/tweet?text="
        /**
         * For LINE the encoded text goes directly after "?", with no parameter name.
         */
        private const val SCHEME_SEND_MESSAGE_LINE = "https://line.me/R/msg/text/?"

        // Twitterにシェアするハッシュタグの前後にある不要な文字
        private const val TWITTER_HASHTAG_DELIMITER_L = "<"
        /**
         * The templates have their hashtag wrapped in these delimiters, and
         * getCalendarShareMessageForTwitter strips them out.
         */
        private const val TWITTER_HASHTAG_DELIMITER_R = ">"
    }
}
