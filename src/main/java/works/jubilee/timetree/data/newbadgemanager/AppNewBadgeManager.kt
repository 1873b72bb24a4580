package works.jubilee.timetree.data.newbadgemanager

import app.prefs.PreferenceKeys
import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.repository.property.PropertyRepository2

/**
 * The app-wide new badges: a calendar's (unread calendar updates in its read marker), the notices'
 * and the usage page's (each a per-property badge: the property's updated_at in the notification
 * language against the read one stored under the preference key as prefix).
 */
@Singleton
class NewBadgeManager @Inject constructor(
    localeManager: Provider<LocaleManager>,
    propertyRepository: PropertyRepository2,
    sharedPreferences: SharedPreferencesHelper,
    private val readMarkerRepository: ReadMarkerRepository,
) {
    private val notificationBadgeManager = NewBadgeManager2(
        PROPERTY_ID_NOTIFICATION_UPDATED_AT,
        PreferenceKeys.notificationUpdatedAt,
        localeManager,
        propertyRepository,
        sharedPreferences,
    )
    private val usageBadgeManager = NewBadgeManager2(
        PROPERTY_ID_USAGE_UPDATED_AT,
        PreferenceKeys.usageUpdatedAt,
        localeManager,
        propertyRepository,
        sharedPreferences,
    )

    val isNotificationBadgeEnabled: Flow<Boolean>
        get() = notificationBadgeManager.isBadgeEnabled

    val isUsageBadgeEnabled: Flow<Boolean>
        get() = usageBadgeManager.isBadgeEnabled

    suspend fun clearNotificationBadge() = notificationBadgeManager.clearBadge()

    suspend fun clearUsageBadge() = usageBadgeManager.clearBadge()

    /**
     * True while the calendar's read marker counts unread calendar updates; a calendar without a
     * marker has no badge.
     */
    fun isCalendarBadgeEnabled(calendarId: Long): Flow<Boolean> =
        readMarkerRepository.getFlowByHasUnreadCalendar(listOf(calendarId)).map { it.isNotEmpty() }

    private companion object {
        // The property loader handles 1-3 and the home reads the news dialog from 6; the ids of
        // the two updated_at properties stand nowhere else and are taken as the free 4 and 5.
        const val PROPERTY_ID_NOTIFICATION_UPDATED_AT = 4L
        const val PROPERTY_ID_USAGE_UPDATED_AT = 5L
    }
}
