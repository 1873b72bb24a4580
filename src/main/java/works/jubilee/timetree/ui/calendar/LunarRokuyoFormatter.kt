/*
 * Builds a day's lunar-date and rokuyo text from the user's settings, returning null when both
 * settings are off. The caller passes an IntArray and a StringBuilder that the lunar helper fills
 * in on each call. The helper itself is created lazily on first use. With both settings on, the
 * text reads lunar date, a comma, then the rokuyo title.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.res.R
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.util.LunarCalendar

@Singleton
class LunarRokuyoFormatter @Inject constructor(
    localeManager: LocaleManager,
    private val application: Application,
    private val userSettingManager: UserSettingRepository,
) : (
    LocalDate, IntArray, StringBuilder,
) -> AnnotatedString? {
    private val lunarUtils: LunarCalendar by lazy {
        LunarCalendar.getInstance(localeManager)
    }

    /**
     * Read again on every access, so setting changes take effect on the next call.
     */
    private val userSetting: UserSettingDomainModel get() = userSettingManager.userSetting

    override fun invoke(
        date: LocalDate,
        lunarDateContainer: IntArray,
        stringBuilder: StringBuilder,
    ): AnnotatedString? {
        // Returning early skips the lunar computation entirely.
        if (!userSetting.lunar && !userSetting.rokuyo) return null

        // Fills lunarDateContainer in place; the rokuyo lookup on the next line reads it, so this
        // call must come first.
        lunarUtils.getLunarDate(date.year, date.monthValue, date.dayOfMonth, lunarDateContainer)
        val rokuyoIndex = lunarUtils.getRokuyoIndexFromLunarDate(lunarDateContainer)

        return with(AnnotatedString.Builder()) {
            if (userSetting.lunar) {
                // Shadows the date parameter and reuses the caller's StringBuilder.
                val date = lunarUtils.getDisplayMonthDayFromLunarDate(
                    application,
                    lunarDateContainer,
                    stringBuilder,
                )
                append(date)
            }
            if (userSetting.lunar && userSetting.rokuyo) {
                append(", ")
            }
            if (userSetting.rokuyo) {
                if (rokuyoIndex == 0) {
                    // The rokuyo at index 0 is drawn in the holiday text colour
                    val styleIndex = pushStyle(
                        SpanStyle(
                            color = Color(
                                application.getColor(
                                    R.color.cal_holiday_text,
                                ),
                            ),
                        ),
                    )
                    // The finally block pops the style even if the title lookup throws, so the
                    // colour never leaks into later text.
                    try {
                        append(lunarUtils.getRokuyoTitle(application, rokuyoIndex))
                    } finally {
                        pop(styleIndex)
                    }
                } else {
                    append(lunarUtils.getRokuyoTitle(application, rokuyoIndex))
                }
            }
            // Yields plain text with no spans unless the index-0 rokuyo was appended.
            toAnnotatedString()
        }
    }
}
