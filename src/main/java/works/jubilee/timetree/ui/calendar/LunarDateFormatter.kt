/*
 * Builds the small label shown under a calendar day: the lunar month and day, the rokuyo title, or
 * both, following the user settings. The class is a function type, so callers invoke it like a
 * lambda. Each call copies the lunar date into the caller's array, then appends the parts that are
 * switched on. The LunarUtils instance is fetched lazily on first use.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.res.ColorResources as ColorRes
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.LunarUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LunarDateFormatter @Inject constructor(
    localeManager: LocaleManager,
    private val application: Application,
    private val userSettingManager: UserSettingRepository,
) : (LocalDate, IntArray, StringBuilder) -> AnnotatedString? {
    private val lunarUtils: LunarUtils by lazy {
        LunarUtils.getInstance()
    }

    /**
     * The caller's lunarDateContainer is overwritten on every call, so its contents do not
     * outlast it; stringBuilder is not used (LunarUtils formats the month and day itself).
     */
    override fun invoke(
        date: LocalDate,
        lunarDateContainer: IntArray,
        stringBuilder: StringBuilder,
    ): AnnotatedString? {
        // With both settings off the call returns null before touching lunarDateContainer. With
        // only lunar on, the label is just the month-day text.
        if (!userSettingManager.getUserSetting().lunar && !userSettingManager.getUserSetting().rokuyo) {
            return null
        }

        // copyInto writes from index 0 and throws IndexOutOfBoundsException if lunarDateContainer
        // is shorter than the returned array.
        lunarUtils.getLunarDate(
            date.year,
            date.monthValue,
            date.dayOfMonth,
        ).copyInto(lunarDateContainer)
        val rokuyoIndexFromLunarDate = lunarUtils.getRokuyoIndex(date.year, date.monthValue, date.dayOfMonth)

        return buildAnnotatedString {
            if (userSettingManager.getUserSetting().lunar) {
                append(lunarUtils.getDisplayMonthDay(application, date.year, date.monthValue, date.dayOfMonth))
            }
            if (userSettingManager.getUserSetting().lunar && userSettingManager.getUserSetting().rokuyo) {
                // The separator goes in only when both parts are shown, e.g. "month-day, title".
                append(", ")
            }

            if (userSettingManager.getUserSetting().rokuyo) {
                // Rokuyo index 0 is drawn in the holiday text color; every other index uses the
                // default style.
                if (rokuyoIndexFromLunarDate == 0) {
                    withStyle(
                        style = SpanStyle(
                            color = Color(application.getColor(ColorRes.cal_holiday_text)),
                        ),
                    ) {
                        append(lunarUtils.getRokuyoTitle(application, rokuyoIndexFromLunarDate))
                    }
                } else {
                    append(lunarUtils.getRokuyoTitle(application, rokuyoIndexFromLunarDate))
                }
            }
        }
    }
}
