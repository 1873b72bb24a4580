/*
 * Tracks whether the notification channel is enabled and reports changes to analytics. invoke does
 * nothing when the local user id is null, reads the current channel state, and compares it with
 * the last value kept in NorroTiaDiscoveryPreferences, where null means nothing has been stored
 * yet. On a change it logs ToggleOn or ToggleOff through logNotificationToggle and saves the new
 * state, so each change is logged once.
 */
package works.jubilee.timetree.norrotia.discovery.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import app.notification.NotificationsEnabledCheck
import app.user.LocalUserProvider
import works.jubilee.timetree.application.notification.NotificationChannelGroupSpec
import works.jubilee.timetree.application.notification.NotificationChannelSpec
import works.jubilee.timetree.norrotia.discovery.data.NorroTiaDiscoveryPreferences

class SyncNotificationSettingUseCase
    @Inject
    constructor(
        private val localUserRepository: LocalUserProvider,
        private val isNotificationChannelEnabled: NotificationsEnabledCheck,
        private val norroTiaDiscoveryDataStore: NorroTiaDiscoveryPreferences,
        private val eventLogger: EventLogger,
    ) {
        // Maps the boolean to the event action: true gives ToggleOn, false gives ToggleOff.
        private fun logNotificationToggle(isCurrentNotificationChannelEnabled: Boolean) {
            eventLogger.logEvent(
                AnalyticsEvent.PubcalFeedNotification(
                    action =
                        if (isCurrentNotificationChannelEnabled) {
                            AnalyticsEvent.PubcalFeedNotification.FeedNotificationAction.ToggleOn
                        } else {
                            AnalyticsEvent.PubcalFeedNotification.FeedNotificationAction.ToggleOff
                        },
                ),
            )
        }

        suspend operator fun invoke() {
            if (localUserRepository.userId() == null) {
                return
            }

            // The check covers the NorroTiaDiscovery channel within the General channel group.
            val isCurrentNotificationChannelEnabled =
                isNotificationChannelEnabled(
                    NotificationChannelSpec.NorroTiaDiscovery.channelId,
                    NotificationChannelGroupSpec.General.id,
                )

            when (val isPreviousNotificationEnabled = norroTiaDiscoveryDataStore.getNotificationSettings()) {
                null -> {
                    // On the first sync only a disabled channel is logged; the setting is always stored.
                    when (isCurrentNotificationChannelEnabled) {
                        true -> Unit
                        false -> logNotificationToggle(false)
                    }
                    norroTiaDiscoveryDataStore.setNotificationSettings(isCurrentNotificationChannelEnabled)
                }
                else -> {
                    // Unchanged state returns here without logging or writing; for example, stored
                    // true and channel now false logs ToggleOff and saves false, and the next call
                    // with false stops at this check.
                    if (isPreviousNotificationEnabled == isCurrentNotificationChannelEnabled) {
                        return
                    }
                    logNotificationToggle(isCurrentNotificationChannelEnabled)
                    norroTiaDiscoveryDataStore.setNotificationSettings(isCurrentNotificationChannelEnabled)
                }
            }
        }
    }
