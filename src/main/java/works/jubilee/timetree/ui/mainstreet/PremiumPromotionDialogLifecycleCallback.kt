/*
 * When the observed lifecycle reaches onCreate, decides whether to show at most one premium
 * dialog. A release-feature notice takes priority. If none is due, it stops when there is no
 * promotion title or the user is premium. Otherwise it picks the 30-day or 14-day signup modal.
 * Flags and premiumPromotionCompletedTime in appManager record what was shown, so later launches
 * skip it.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.ui.calendar.MainStreetActivity
import works.jubilee.timetree.ui.subscription.PremiumContent
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import subscription.SubscriptionRepository
import app.analytics.AnalyticsEvent.Premium.PromotionTrigger
import org.joda.time.LocalDateTime
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class PremiumPromotionDialogLifecycleCallback(
    private val activity: MainStreetActivity,
    private val initialDialogStatus: InitialDialogStatus,
    private val localUserRepository: LocalUserRepository,
    private val appManager: AppManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val remoteConfig: FirebaseRemoteConfig
) : DefaultLifecycleObserver {

    private fun showPromotionDialog(
        content: PremiumContent,
        trigger: PromotionTrigger?
    ) {
        // A null trigger falls back to the content's own referer, and the fragment tag is then
        // null too.
        PremiumPromotionDialog
            .newInstance(
                content,
                trigger ?: content.getReferer(activity)
            )
            .show(
                activity.supportFragmentManager,
                trigger?.value
            )
    }

    private fun checkPromotions() {
        // Without a local user nothing is shown and no flag is changed.
        val user = localUserRepository.user ?: return

        // Read as epoch milliseconds below, and stored as the completed time to mark this
        // scheduled campaign as handled.
        val scheduledTime =
            remoteConfig.getLong("premium_promotion_scheduled_time")
        val currentTime = LocalDateTime.now()

        val releaseDialogItems =
            PremiumContent.ReleaseContent.releaseFeatures

        // Takes the first feature in list order whose flag is still set and whose validUntil is
        // later than now; a null validUntil never matches.
        val item = releaseDialogItems.firstOrNull {
            appManager.shouldShowPremiumReleaseNoticeDialogFor(it)
                    && it.validUntil?.isAfter(currentTime) == true
        }
        if (item != null) {
            if (item.sinceVersionCode > appManager.firstUsedVersionCode) {
                // 新規ユーザーは新機能リリースのダイアログを表示しない
                showPromotionDialog(item, null)
            }
            // Cleared even when nothing was shown, so a new user is never offered this notice on a
            // later launch.
            appManager.setShouldShowPremiumReleaseNoticeDialogFor(item, false)
            return
        }
        if (subscriptionRepository.subscriptionPromotionTitle.isNullOrEmpty()) {
            return
        }

        // プレミアムを利用している場合プレミアム関連ダイアログは表示しない
        if (subscriptionRepository.isPremiumEnabled) {
            // Recording the current scheduledTime makes the 30-day check treat this campaign as
            // done if the user later loses premium.
            appManager.premiumPromotionCompletedTime = scheduledTime
            return
        }

        // 登録から30日以上経過している場合
        if (user.createdAt.toLong() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)) {
            val scheduledShowDateTime = java.time.LocalDateTime.ofInstant(
                Instant.ofEpochMilli(
                    scheduledTime
                ), ZoneId.systemDefault()
            )

            // 以前このforでプロモーションダイアログを出したか、もしくは準備中である場合は
            // もうダイアログを出さない
            if (appManager.shouldShowPremiumPromotionForStart30Days.not() &&
                (appManager.premiumPromotionCompletedTime == scheduledTime || scheduledShowDateTime.isAfter(
                    java.time.LocalDateTime.now()
                ))
            ) {
                return
            }

            showPromotionDialog(
                PremiumContent.PromotionContent.All,
                PromotionTrigger.Start30dModal
            )
            initialDialogStatus.setShown()
            appManager.shouldShowPremiumPromotionForStart30Days = false
            appManager.premiumPromotionCompletedTime = scheduledTime
        } else if (user.createdAt.toLong() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14) &&
            appManager.shouldShowPremiumPromotionForStart14Days
        ) {
            showPromotionDialog(
                PremiumContent.PromotionContent.All,
                PromotionTrigger.Start14dModal
            )
            initialDialogStatus.setShown()
            appManager.shouldShowPremiumPromotionForStart14Days = false
            appManager.premiumPromotionCompletedTime = scheduledTime
        }
    }

    /**
     * Runs the check once per lifecycle creation, not on every resume.
     */
    override fun onCreate(owner: LifecycleOwner) {
        checkPromotions()
    }
}
