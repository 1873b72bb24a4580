package works.jubilee.timetree.cyranix.model

import android.util.Patterns
import android.webkit.URLUtil
import androidx.compose.ui.text.input.KeyboardType
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * The kinds of link an official calendar's profile lists, in the order the profile shows them
 * (see NorveNex): the label, icon and input hint of each, and how a bare id becomes a URL.
 * CyraNixLinkModel builds a link as urlPrefix + id and shows it as idPrefix + id.
 */
enum class OfficialCalendarLinkType(
    val labelResourceId: Int,
    val iconResourceId: Int,
    val placeholderResourceId: Int,
    val keyboardType: KeyboardType,
    val urlPrefix: String,
    val idPrefix: String,
    val logValue: String,
    private val urlPattern: Regex?,
) {
    EMAIL(StringResources.common_email, DrawableIds.ic_mail, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Email, "", "", "email", null),
    WEB(StringResources.common_website, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Uri, "https://", "", "web", null),
    TWITTER(StringResources.common_x, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Text, "https://x.com/", "@", "twitter", Regex("""^(?:https?://)?(?:www\.|mobile\.)?(?:twitter|x)\.com/@?([A-Za-z0-9_]+)""")),
    FACEBOOK(StringResources.common_facebook, DrawableIds.ic_facebook_logo, StringResources.public_calendar_edit_placeholder_facebook, KeyboardType.Text, "https://www.facebook.com/", "", "facebook", Regex("""^(?:https?://)?(?:www\.|m\.)?facebook\.com/([A-Za-z0-9.]+)""")),
    INSTAGRAM(StringResources.common_instagram, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Text, "https://www.instagram.com/", "@", "instagram", Regex("""^(?:https?://)?(?:www\.)?instagram\.com/([A-Za-z0-9_.]+)""")),
    YOUTUBE(StringResources.common_youtube, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Text, "https://www.youtube.com/@", "@", "youtube", Regex("""^(?:https?://)?(?:www\.|m\.)?youtube\.com/@([A-Za-z0-9_.\-]+)""")),
    LINE(StringResources.common_line, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Text, "https://line.me/R/ti/p/@", "@", "line", Regex("""^(?:https?://)?line\.me/R/ti/p/@?([A-Za-z0-9_.\-]+)""")),
    TIKTOK(StringResources.common_tiktok, DrawableIds.ic_web_logo, StringResources.public_calendar_edit_placeholder_sns, KeyboardType.Text, "https://www.tiktok.com/@", "@", "tiktok", Regex("""^(?:https?://)?(?:www\.)?tiktok\.com/@([A-Za-z0-9_.]+)"""));

    /**
     * The account id in a link of this type, or the text itself when it is already a bare id;
     * null when it is neither.
     */
    fun extractIdOrNull(link: String): String? {
        if (this == EMAIL) return link.takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
        val pattern = urlPattern ?: return null
        pattern.find(link)?.let { return it.groupValues[1] }
        return link.takeIf { !it.contains('/') && !it.contains(' ') }
    }

    /**
     * Whether a normalized link is valid for this type, with the message to show when it is not.
     */
    fun validation(normalizedLink: String): Pair<Boolean, Int> = when (this) {
        EMAIL -> Pair(Patterns.EMAIL_ADDRESS.matcher(normalizedLink).matches(), StringResources.validation_error_message_email)
        WEB -> Pair(URLUtil.isValidUrl(normalizedLink), StringResources.event_edit_invalid_url)
        else -> Pair(urlPattern?.find(normalizedLink) != null, StringResources.pubcal_link_invalid_id)
    }
}
