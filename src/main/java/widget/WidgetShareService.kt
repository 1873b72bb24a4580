/*
 * Declares what widget sharing needs: terms text, weekday date formatting, share URLs.
 */
package widget

import java.util.UUID

interface WidgetShareService {
    val termsText: String

    fun getFormatDateWeekday(unixtime: Long?): String?

    fun createShareUrl(aliasCode: String, widgetUuid: UUID): String
}
