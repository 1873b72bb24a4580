/*
 * Decides whether a daily banner should be shown for one calendar day. It runs a fixed chain of
 * guards and returns null at the first one that fails: Japanese locale, swipe guide shown at least
 * twice, account older than 14 days, no followed public calendars, the day is not the birthday of
 * the first listed user, no active daily sticker, and the user is not premium. Only then does it
 * read the banner key from remote config, possibly swap it for a rotated key, and enforce a
 * five-view cap before looking the banner up.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.repository.banner.DailyBanner as Banner
import calendaruser.CalendarUserRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import calendar.official.CyraNixDataSource
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.NextBannerUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.calendarmonthly.SwipeGuideStore
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * 対応する日付の、表示すべきバナー。
 * 言語が日本語のユーザーのみが表示対象となる。
 * アカウント作成から14日経過していないユーザーには、バナーは表示されない。
 * 公式カレンダーをフォローしているユーザーにも、バナーは表示されない。
 * 各バナーの表示回数は5回までとなる。
 */
class GetDailyBannerUseCase @Inject constructor(
  private val firebaseRemoteConfig: FirebaseRemoteConfig,
  private val localUserRepository: LocalUserRepositoryImpl,
  private val cyraNixRepository: CyraNixDataSource,
  private val localeManager: Provider<LocaleManager>,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val dailyEventPreferences: SwipeGuideStore,
  private val stickerRepository: StickerRepository,
  private val calendarUserRepository: CalendarUserRepository,
  private val premiumManager: PremiumPreferences,
  private val getNorroTiaRotationalDailyBannerUseCase: NextBannerUseCase,
) : suspend (Long, Long) -> Banner? {
  /**
   * position is an epoch-day number, because it is later turned into a date with
   * LocalDate.ofEpochDay, so 0 is 1970-01-01.
   */
  override suspend operator fun invoke(calendarId: Long, position: Long): Banner? {
    // 言語が日本語のときのみ
    if (!localeManager.get().isLanguageJp) {
      return null
    }

    // スワイプガイドの表示回数が2回未満の場合、表示しない
    if (dailyEventPreferences.swipeGuideShownCount < 2) {
      return null
    }

    // アカウント作成から14日経過をしているアカウントのみ表示
    val localUser = localUserRepository.getUser()
    // A missing local user hides the banner. The comparison is strict, so an account created
    // exactly 14 days ago in milliseconds still fails.
    if (localUser == null || !(localUser.createdAt < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14))) {
      return null
    }

    // 公式カレンダーをフォローしているユーザーには表示しない
    val followerCalendars = withContext(appCoroutineDispatchers.database) {
      cyraNixRepository.getSubscribingPublicCalendars(
        listOf(CyraNixDomainModel.CalendarRole.Follower)
      )
    }
    if (followerCalendars.isNotEmpty()) {
      return null
    }

    // 誕生日を公開している先頭のカレンダーユーザーの誕生日には表示しない
    val localDate = LocalDate.ofEpochDay(position)
    // Month and day are packed as month*100+day, so the year is ignored; for example, March 5
    // becomes 305.
    val monthDay = localDate.monthValue * 100 + localDate.dayOfMonth
    // Only the first user who shows a birthday is compared, so a match with a later user does not
    // hide the banner. The return inside let exits invoke itself.
    calendarUserRepository.loadByCalendarIdAsync(calendarId)
      .filter { it.showBirthday && it.birthday != null }
      .map {
        // The stored birthday millis are read as a UTC date before the month and day are packed
        // the same way as monthDay.
        val birthday2 = Instant.ofEpochMilli(it.birthday!!).toLocalDate(ZoneOffset.UTC)
        birthday2.monthValue * 100 + birthday2.dayOfMonth
      }
      .map { it == monthDay }
      .firstOrNull()
      ?.takeIf { it }
      ?.let { return null }

    // スタンプがつく予定のある日は表示しない
    val daily = stickerRepository.flowDailySticker(calendarId, position, false).first()
    // A sticker blocks the banner only when its URL is non-empty and it is not disabled.
    if (daily != null && daily.dailyStickerUrl.isNotEmpty() && !daily.isDisabled) {
      return null
    }

    // プレミアムユーザーには表示しない
    if (premiumManager.isPremiumEnabled) {
      return null
    }

    // 上限回数に達したバナーは表示しない
    var bannerKey = firebaseRemoteConfig.getString("pubcal_daily_banner")
    if (bannerKey.isEmpty() || bannerKey == "none") {
      // none: バナーをすべて非表示にする
      return null
    }
    // This is a substring test, not equality. When it matches, the rotated key replaces the
    // configured one for both the view count and the lookup.
    if ("pubcal_rotational_promotion_open" in bannerKey) {
      // ローテーションするバナーのキーを取得する
      bannerKey = getNorroTiaRotationalDailyBannerUseCase().key
    }
    val showCount = cyraNixRepository.getDailyBannerShownCount(bannerKey)
    // Counts 0 through 4 pass, so each key can be shown at most five times.
    if (showCount >= 5) {
      // 表示回数が5回以上のバナーは表示しない
      return null
    }

    return Banner.get(bannerKey)
  }
}
