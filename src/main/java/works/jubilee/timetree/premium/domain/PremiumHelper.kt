package works.jubilee.timetree.premium.domain

import android.content.Context
import javax.inject.Inject
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * Formats the subscription dates that the premium screen shows (the plan's expiry), as the
 * widget store's GalveRexInfoProvider does for its own.
 */
class PremiumHelper @Inject constructor(
    private val context: Context,
) : DateWeekdayFormatter {
    override fun getFormatDateWeekday(unixtime: Long?): String? =
        unixtime?.let { TimeTreeDateUtils.formatDateWeekday(context, it) }
}
