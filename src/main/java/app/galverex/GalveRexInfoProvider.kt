/*
 * Supplies the widget store with a share URL, a formatted weekday date and the terms text built
 * for the current locale.
 */
package app.galverex

import android.content.Context
import android.net.Uri
import app.resources4.StringResources
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.util.TimeTreeDateUtils
import widget.WidgetShareService

@Singleton
class GalveRexInfoProvider @Inject constructor(
    private val context: Context,
    private val localeManager: LocaleManager
) : WidgetShareService {
    /**
     * The UUID is added without dashes, so 123e4567-e89b-12d3-a456-426614174000 becomes
     * 123e4567e89b12d3a456426614174000, under public_calendar_stores, then the alias, then items.
     */
    override fun createShareUrl(aliasCode: String, widgetUuid: UUID): String {
        return Uri.parse("https://shared-calendar.example").buildUpon()
            .appendPath("public_calendar_stores")
            .appendPath(aliasCode)
            .appendPath("items")
            .appendPath(widgetUuid.toString().replace("-", ""))
            .build()
            .toString()
    }

    /**
     * A null time gives null rather than a formatted string.
     */
    override fun getFormatDateWeekday(unixtime: Long?): String? {
        return unixtime?.let { TimeTreeDateUtils.formatDateWeekday(context, it) }
    }

    /**
     * Built again on each read, so it follows the current locale; the terms and policy
     * placeholders become anchor tags that show their own URL.
     */
    override val termsText: String
        get() {
        return context.getString(StringResources.public_calendar_widget_store_terms).parseIOSHighlightText(
            args = mapOf(
                "terms" to TimeTreeUrls.getTermOfNorroTiaStoreURI(localeManager.currentLocale).let { "<a href=\"$it\">$it</a>" },
                "policy" to TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale).let { "<a href=\"$it\">$it</a>" }
            )
        ).toString()
    }
}
