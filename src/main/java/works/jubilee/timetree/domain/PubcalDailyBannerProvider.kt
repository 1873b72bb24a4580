/*
 * Decides whether a public-calendar daily banner should appear for one calendar and one day,
 * returning a banner type or null. The checks run in order and stop at the first that fails: the
 * locale must be Japanese, the swipe guide must have been shown at least twice, the local user
 * must exist and be at least 14 days old, and the user must follow no public calendar. After that,
 * a visible birthday sticker for that day suppresses the banner. Otherwise the remote-config value
 * picks the type, unless it is blank, "none", or already shown five times.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.repository.banner.DailyBanner as BannerType
import app.calendaruser.CalendarUserRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import app.elvidex.CyraNixRepository
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import app.sticker.repository.BirthdayStickerRepository
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.calendarmonthly.DailySwipeGuidePrefs

/**
 * Exposed as a suspend function of calendar id and day, so callers invoke the instance directly.
 */
class PubcalDailyBannerProvider @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val localUserRepository: LocalUserRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val localeManager: Provider<LocaleManager>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val dailyEventPreferences: DailySwipeGuidePrefs,
    private val stickerRepository: BirthdayStickerRepository,
    private val calendarUserRepository: CalendarUserRepository,
) : suspend (Long, Long) -> BannerType? {
    override suspend operator fun invoke(calendarId: Long, position: Long): BannerType? {
        return when {
            !localeManager.get().isLanguageJp -> null
            dailyEventPreferences.getSwipeGuideShownCount() < 2 -> null
            // A missing user makes the let yield null, which is not false, so the banner is
            // hidden. A user created 10 days ago yields true and is also hidden.
            localUserRepository.getUser()?.let { it.createdAt >= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14) } != false -> {
                // ユーザが登録から十分な期間を経過していない
                null
            }

            // The subscription lookup runs on the database dispatcher, and only Follower roles
            // count.
            withContext(appCoroutineDispatchers.database) {
                cyraNixRepository.getSubscribingPublicCalendars(
                    memberRoleFilters = listOf(
                        CyraNixDomainModel.MemberRole.Follower,
                    ),
                )
            }.isNotEmpty() -> {
                null
            }

            else -> {
                // position is an epoch day
                val targetDate = LocalDate.ofEpochDay(position)
                // Encodes the day as a month-day key without the year, so 7 March gives 307 and
                // matches birthdays from any year.
                val monthDay = 100 * targetDate.monthValue + targetDate.dayOfMonth
                val members = calendarUserRepository.loadByCalendarIdAsync(calendarId)
                // every member showing a birthday is compared
                val hasBirthday = members
                    .filter { it.showBirthday && it.birthday != null }
                    .map {
                        // The non-null assertion holds because the filter above already dropped
                        // null birthdays; the birthday is read at UTC.
                        val birthday = Instant.ofEpochMilli(it.birthday!!)
                            .toLocalDate(ZoneOffset.UTC)
                        100 * birthday.monthValue + birthday.dayOfMonth
                    }.any { it == monthDay }

                if (hasBirthday) {
                    // Only the first emitted sticker is checked.
                    val stickerModel = stickerRepository.flowDailyBirthdaySticker(
                        timeTreeId = calendarId,
                        targetDate = position,
                        calendarMemberCount = members.size,
                    ).firstOrNull()
                    // The sticker blocks the banner only when it has a non-empty URL and is not
                    // disabled.
                    if (stickerModel != null && stickerModel.dailyStickerUrl.isNotEmpty() && !stickerModel.isDisabled) {
                        // 誕生日ステッカーが表示されているのでBannerを表示しない
                        return null
                    }
                }

                val type = firebaseRemoteConfig.getString("pubcal_daily_banner")
                when {
                    type.isEmpty() || type == "none" -> null
                    // The shown count is tracked per banner type, so changing the config value
                    // starts a fresh count.
                    cyraNixRepository.getDailyBannerShownCount(type) >= 5 -> {
                        // すでに5回以上表示されているのでスキップ
                        null
                    }

                    else -> BannerType[type]
                }
            }
        }
    }
}
