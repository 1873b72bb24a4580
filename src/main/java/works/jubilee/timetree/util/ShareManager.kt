/*
 * Builds share texts for calendar invitations and events, and sends text, images or links to other
 * apps through Android intents, the clipboard or URL schemes. The message builders only return
 * strings, and callers pass those strings to the share methods. Event text takes attendee names
 * from the injected calendar user repository. The Facebook page method checks whether the Facebook
 * app is enabled through AppInfo, and setShareDone records a finished invitation in the
 * recommend-invite preference.
 */
package works.jubilee.timetree.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.calendaruser.getDisplayName
import works.jubilee.timetree.attendee.getAllAttendees
import app.share.ShareHelper
import app.resources4.StringResources
import invite.RecommendInviteManager
import java.net.URLEncoder
import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.ui.display.startActivityIfAppFound
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getDisplayUrl
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.EventAttendee

/**
 * [ShareHelper] implementation which used the default Android share API.
 */
class ShareManager @Inject constructor(
    private val calendarUserModel: CalendarUserRepository,
    private val applicationInfo: AppInfo,
    private val inviteRecommendPreference: RecommendInviteManager
) : ShareHelper {

    override fun copyToClipBoard(context: Context, message: String?) {
        val clip =
            ClipData.newPlainText("text_data", message)
        // The non-null assertion throws if the clipboard service is unavailable, so nothing is
        // copied in that case.
        val manager = context.getSystemService(ClipboardManager::class.java)!!
        manager.setPrimaryClip(clip)
    }

    override fun getCalendarShareMessageForTwitter(context: Context, title: String?, inviteUrl: String?): String {
        var message = context.getString(
            StringResources.invite_message_twitter,
            quoteCalendarName(context, title),
            inviteUrl
        )
        // Only the first "<" and the first ">" are removed, so "Join <#tag>" becomes "Join #tag",
        // and any later angle brackets stay.
        message = TWITTER_HASHTAG_DELIMITER_L.toRegex().replaceFirst(message, "")
        message = TWITTER_HASHTAG_DELIMITER_R.toRegex().replaceFirst(message, "")
        return message
    }

    override fun getDefaultCalendarShareMessage(context: Context, title: String?, inviteUrl: String?): String {
        // The format arguments are the quoted calendar name, a fixed download link and the invite
        // URL, in that order. The string resource decides where each one appears.
        return context.getString(
            StringResources.invite_message_default,
            quoteCalendarName(context, title),
            "https://share.example/dl",
            inviteUrl
        )
    }

    override fun getEventShareMessage(context: Context, ins: OvenInstance): String {
        return buildEventShareText(context, ins, StringResources.event_share_footer)
    }

    /**
     * A null or empty title gives an empty string, so the format argument is blank instead of the
     * text "null".
     */
    private fun quoteCalendarName(context: Context, title: String?): String {
        return title
            .takeIf { it.isNotNullAndNotEmpty() }
            ?.let { context.resources.getString(StringResources.calendar_name_quote_format, title) }
            ?: ""
    }

    private fun buildEventShareText(
        context: Context,
        ins: OvenInstance,
        footerResId: Int
    ): String {
        val oven = ins.ovenEvent
        // Sections are appended in a fixed order: title, memo, checklist, date, location, URL,
        // attendees, then a blank line and the footer. Each optional section is skipped when its
        // value is empty.
        return StringBuilder().apply {
            append(context.getString(StringResources.event_share_title_format, oven.getDisplayTitle(context)))
            append("\n")

            // Memo
            if (oven.note.isNotNullAndNotEmpty()) {
                append(context.getString(StringResources.event_share_memo_format, oven.note))
                append("\n")
            }

            // Checklist
            val checkItems = oven.checkListItems!!
            if (checkItems.isNotEmpty()) {
                // Each item starts with its own newline, so a checked "Milk" renders as a new line
                // "- [x] Milk" and an unchecked one as "- [ ] Milk".
                checkItems.forEach { item ->
                    append("\n")
                    append("- [")
                    append(if (item.checked) "x" else " ")
                    append("] ")
                    append(item.title)
                }
                // The two newlines end the last item and leave a blank line. The date block that
                // follows adds another newline of its own.
                append("\n")
                append("\n")
            }

            // Date
            if (!oven.isKeep) {
                // Events with isKeep set are shared without a date line.
                append("\n")
                append(
                    context.getString(
                        StringResources.event_share_event_at_format,
                        DateTimeUtils.formatDateTime(context, ins)
                    )
                )
                append("\n")
            }

            // Location
            if (oven.location.isNotNullAndNotEmpty()) {
                append(context.getString(StringResources.event_share_location_format, oven.location))
                append("\n")
            }

            // URL
            if (oven.getDisplayUrl().isNotNullAndNotEmpty()) {
                append(context.getString(StringResources.event_share_url_format, oven.getDisplayUrl()))
                append("\n")
            }

            // Attendees
            oven.getAllAttendees()
                .filterIsInstance<EventAttendee.RealUserAttendee>()
                .map { it.id }
                .takeIf { it.isNotEmpty() }
                ?.map { calendarUserModel.loadDefaultDummy(oven.calendarId, it).getDisplayName(context) }
                ?.run {
                    // This runs only when at least one real-user attendee exists, because takeIf
                    // turns an empty id list into null. The names are loaded one by one from the
                    // repository and joined with the localized separator.
                    append(
                        context.getString(
                            StringResources.event_share_attendees_format,
                            joinToString(separator = context.getString(StringResources.event_share_attendees_separator))
                        )
                    )
                    append("\n")
                }

            append("\n")
            append(context.getString(footerResId))

        }.toString()
    }

    private fun launchUrlScheme(context: Context, message: String?, urlScheme: String) {
        try {
            // The message is form-encoded as UTF-8, so spaces become "+", and then appended to the
            // scheme prefix. Any throwable, such as ActivityNotFoundException when no app handles
            // the URI, is logged and swallowed.
            val text = URLEncoder.encode(message, ENCODING)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(urlScheme + text)
            context.startActivity(intent)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    override fun openFacebookPage(context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // When the Facebook app is enabled this opens its app link; otherwise it opens the web
        // page.
        val url = if (applicationInfo.isPackageEnabled("com.facebook.katana")) {
            "fb://page/FACEBOOK_PAGE_ID"
        } else {
            "https://www.facebook.com/exampleapp"
        }

        intent.data = Uri.parse(url)
        context.startActivityIfAppFound(intent)
    }

    override fun setShareDone() {
        inviteRecommendPreference.isInvitationDone = true
    }

    override fun shareWithImage(context: Context, message: String?, chooserTitle: Int, uri: Uri?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/jpeg"
        // The flag lets the receiving app read the content URI passed as the stream. The MIME type
        // is always image/jpeg, whatever the URI points to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(intent, context.getString(chooserTitle)))
    }

    override fun shareWithOtherApp(context: Context, chooserTitle: Int, message: String?) {
        // Resolves the chooser title resource, then delegates to the String overload.
        shareWithOtherApp(context, context.getString(chooserTitle), message)
    }

    override fun shareWithOtherApp(context: Context, chooserTitle: String?, message: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    override fun shareWithPackageName(context: Context, message: String?, packageName: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        shareIntent.setPackage(packageName)
        // If the package isn't installed or can't handle the send, nothing happens and the user
        // gets no feedback.
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(shareIntent)
        }
    }

    override fun shareWithLine(context: Context, message: String) {
        launchUrlScheme(context, message, SCHEME_SEND_MESSAGE_LINE)
    }

    override fun shareWithFacebookMessenger(context: Context, message: String?) {
        shareWithPackageName(context, message, "com.facebook.orca")
    }

    override fun shareWithTwitter(
        context: Context,
        message: String?
    ) {
        launchUrlScheme(context, message, SCHEME_SEND_MESSAGE_TWITTER)
    }

    override fun shareWithMail(
        context: Context,
        subject: String?,
        message: String?
    ) {
        val intent = Intent().apply {
            // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps. When none
            // resolves, a toast is shown instead.
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }

        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            ToastUtils.show(context, StringResources.not_found_email_apps)
        }
    }

    companion object {
        private const val ENCODING = "UTF-8"
        /**
         * Prefix that the encoded message is appended to for LINE.
         */
        private const val SCHEME_SEND_MESSAGE_LINE = "https://line.me/R/msg/text/?"
        private const val TWITTER_HASHTAG_DELIMITER_L = "<"
        private const val TWITTER_HASHTAG_DELIMITER_R = ">"
        private const val SCHEME_SEND_MESSAGE_TWITTER = "https://x.com/intent/tweet?text="
    }
}
