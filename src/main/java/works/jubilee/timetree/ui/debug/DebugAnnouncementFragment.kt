/*
 * A debug screen that lists every stored announcement next to the ones the targeting query would
 * pick for this device and user, and lets a tester open one in the announcement dialog or change
 * the last-displayed publish date. The full list comes straight from the repository flow, while
 * the targeted list is queried again whenever the store's last-displayed date changes. Both flows
 * are built lazily on first composition, after Hilt has injected the fields, and are collected as
 * Compose state. Button handlers write to the store in a composition-scoped coroutine, and each
 * write feeds back into the targeted query and the date shown.
 */
package works.jubilee.timetree.ui.debug

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.content
import dagger.hilt.android.AndroidEntryPoint
import app.calendar4.SubscriptionFilter
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.announcement.AnnouncementRepository
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel
import works.jubilee.timetree.features.announcement.AnnouncementDialogFragment
import works.jubilee.timetree.features.announcement.AnnouncementStore
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

@AndroidEntryPoint
class DebugAnnouncementFragment : Hilt_DebugAnnouncementFragment() {
    @Inject
    lateinit var announcementDataStore: AnnouncementStore

    @Inject
    lateinit var announcementRepository: AnnouncementRepository

    @Inject
    lateinit var applicationInfo: AppInfo

    @Inject
    lateinit var currentTimeProvider: DateTimeProvider

    @Inject
    lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var premiumManager: PremiumPreferences

    /**
     * Lazy, so the repository is first touched when onCreateView composes, after injection; the
     * flow is created once per fragment instance and reused across recompositions.
     */
    private val allAnnouncementsFlow by lazy { createAllAnnouncementsFlow() }

    private fun createAllAnnouncementsFlow(): Flow<List<AnnouncementDomainModel>> = announcementRepository.loadAllFlow()

    /**
     * Built lazily for the same reason as the full list; the whole parameter set is read inside
     * transformLatest, not here.
     */
    private val targetAnnouncementsFlow by lazy { createTargetAnnouncementsFlow() }

    /**
     * Every new last-displayed date cancels the running load and starts a fresh query. A null date
     * falls back to Instant.EPOCH. Language, user id, premium state and current time are read again
     * only on each emission, so a premium change alone does not reload. The user-id value is null
     * without a local user, and 0–9 for a non-negative id.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createTargetAnnouncementsFlow(): Flow<List<AnnouncementDomainModel>> =
        announcementDataStore.getLastDisplayedPublishDateFlow().transformLatest { lastDisplayedPublishDate ->
            emitAll(
                announcementRepository.load(
                    language = localeManager.language,
                    // Last digit of the local user's id
                    targetUserSlotId = localUserRepository.getUser()?.id?.rem(10)?.toInt(),
                    targetApiVersion = Build.VERSION.SDK_INT,
                    targetAppVersion = applicationInfo.requireVersionName,
                    minPublishDate = lastDisplayedPublishDate ?: Instant.EPOCH,
                    minEndAtIncluded = currentTimeProvider.get(),
                    subscriptionStatuses = setOf(
                        SubscriptionFilter.All,
                        if (premiumManager.isPremiumEnabled) {
                            // The filter set always holds All plus exactly one of these: with
                            // premium enabled it is {All, Subscriber}, otherwise {All,
                            // NonSubscriber}.
                            SubscriptionFilter.Subscriber
                        } else {
                            SubscriptionFilter.NonSubscriber
                        }
                    )
                )
            )
        }

    /**
     * content from fragment-compose returns a ComposeView that hosts the composable below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        // Both lists start empty and show the repository's results once its flows emit, so the
        // screen renders before any data arrives.
        val allAnnouncements by allAnnouncementsFlow.collectAsState(initial = emptyList())
        val targetAnnouncements by targetAnnouncementsFlow.collectAsState(initial = emptyList())
        // A separate collection of the store's date flow, used only for display; it shows null
        // until the store emits.
        val lastDisplayedPublishDate by announcementDataStore.getLastDisplayedPublishDateFlow().collectAsState(initial = null)
        // Tied to this composition, so pending store writes are cancelled if the view's
        // composition is disposed.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        AppTheme {
            Surface {
                // The announcement dialog is shown on childFragmentManager with an empty tag, so
                // it belongs to this fragment rather than the activity.
                Screen(
                    announcements = allAnnouncements,
                    targetAnnouncements = targetAnnouncements,
                    publishDate = lastDisplayedPublishDate,
                    onPublishDateClearClick = {
                        coroutineScope.launch {
                            // The toast runs on the same coroutine after clearAllData returns, so
                            // it never appears if the clear throws or is cancelled.
                            announcementDataStore.clearAllData()
                            Toast.makeText(context, "削除しました", Toast.LENGTH_SHORT).show()
                        }
                    },
                    onAnnouncementClick = {
                        AnnouncementDialogFragment
                            .newInstance(it.link, it.callToAction, it.publishDate)
                            .show(childFragmentManager, "")
                    },
                    onAnnouncementReadClick = {
                        coroutineScope.launch {
                            // When the store's date flow emits this value, the targeted query
                            // restarts with it as minPublishDate and the shown date updates.
                            announcementDataStore.setLastDisplayedPublishDate(it.publishDate)
                            Toast.makeText(
                                context,
                                "最後に見たpublishDateを設定しました: ${it.publishDate}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                )
            }
        }
    }
}
