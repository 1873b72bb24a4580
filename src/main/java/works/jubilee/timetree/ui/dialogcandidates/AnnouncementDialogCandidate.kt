/*
 * Decides whether to show an announcement dialog, and shows it. canShow needs a network
 * connection. It clears an error time that lies in the future and skips showing for one day after
 * a stored error time. It then loads the first matching announcement and keeps it in a field.
 * logType and show read that field, so they rely on an earlier canShow call that returned true.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.calendar4.SubscriptionFilter
import kotlinx.coroutines.flow.firstOrNull
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import javax.inject.Inject
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.announcement.AnnouncementRepository
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel
import works.jubilee.timetree.features.announcement.AnnouncementDialogFragment
import works.jubilee.timetree.features.announcement.AnnouncementStore
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

/**
 * お知らせがあればお知らせダイアログを表示する
 */
class AnnouncementDialogCandidate @Inject constructor(
    private val announcementDataStore: AnnouncementStore,
    private val announcementRepository: AnnouncementRepository,
    private val applicationInfo: AppInfo,
    private val currentTimeProvider: DateTimeProvider,
    private val premiumManager: PremiumPreferences,
    private val deviceManager: DeviceStatus,
    private val localeManager: LocaleManager,
    private val localUserRepository: LocalUserRepositoryImpl
) : DialogCandidate(DialogPriorities.priorities.indexOf(AnnouncementDialogCandidate::class)) {

    /**
     * Set only by canShow when a model is found; reading it earlier through logType or show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var announcement: AnnouncementDomainModel
    private val logger = Timber.tag("AnnouncementDialog")

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (deviceManager.isNetworkConnected.not()) {
            logger.d("network disconnected")
            return false
        }

        val timestamp = currentTimeProvider.get()
        val errorReceivedAt = announcementDataStore.getErrorReceivedAt()
        // エラー受信時刻が未来になっている場合はリセット
        if (errorReceivedAt != null && errorReceivedAt > timestamp) {
            // A future error time would push suppressUntil more than one day past the current
            // time, for example after the clock moves backwards.
            announcementDataStore.setErrorReceivedAt(null)
        }

        // Suppression ends one day after the error time: an error at 10:00 suppresses until 10:00
        // the next day. With no error time this is null and the next line yields false.
        val suppressUntil = announcementDataStore.getErrorReceivedAt()?.plus(1, ChronoUnit.DAYS)
        val shouldPreventShowing = suppressUntil?.let { it > timestamp } ?: false
        // エラー抑制期間中は表示抑制
        if (shouldPreventShowing) {
            logger.d("suppress announcement until: $suppressUntil")
            return false
        }

        val language = localeManager.language
        val user = localUserRepository.getUser()
        // Remainder by 10 gives the last digit of a non-negative id, for example 12345 gives 5;
        // null when there is no local user.
        val userIdLastDigit = user?.let { (it.id % 10).toInt() }

        // With nothing displayed yet, EPOCH lets every publish date pass. Subscription filters
        // always include All plus exactly one of Subscriber or NonSubscriber. The flow's first
        // emission and that list's first element are taken; either being empty gives null.
        val model = announcementRepository.load(
            language = language,
            targetUserSlotId = userIdLastDigit,
            targetApiVersion = Build.VERSION.SDK_INT,
            targetAppVersion = applicationInfo.requireVersionName,
            minPublishDate = announcementDataStore.getLastDisplayedPublishDate() ?: Instant.EPOCH,
            minEndAtIncluded = currentTimeProvider.get(),
            subscriptionStatuses = setOf(
                SubscriptionFilter.All,
                if (premiumManager.isPremiumEnabled) SubscriptionFilter.Subscriber else SubscriptionFilter.NonSubscriber
            )
        ).firstOrNull()?.firstOrNull()
        // A null result leaves any announcement stored by an earlier call unchanged.
        if (model != null) {
            announcement = model
        }

        logger.d("announcement: $model")
        return model != null
    }

    /**
     * A null anywhere in the call-to-action, link or query chain falls through to Announcement.
     */
    override val logType get() = when (announcement.callToAction?.link?.query?.contains("__HASHED_USER_ID__")) {
        true -> AnalyticsEvent.LaunchContent.ContentType.Bls
        else -> AnalyticsEvent.LaunchContent.ContentType.Announcement
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // The callback receives false before the dialog is created and shown.
        proceedWithNext(false)
        AnnouncementDialogFragment.newInstance(
            announcement.link,
            announcement.callToAction,
            announcement.publishDate
        ).show(activity.supportFragmentManager, "announcement")
    }
}
