/*
 * Decides whether a "new" badge shows for one property by comparing the property's per-language
 * updatedAt from the repository with a read timestamp kept in shared preferences. The read
 * timestamp is loaded once, when the instance is created, into a state flow. isBadgeEnabled
 * combines the repository flow with that state flow. clearBadge writes the latest updatedAt to
 * both preferences and the state flow, so collectors recompute and see false. The preference key
 * includes the notification language, so each language keeps its own read mark.
 */
package works.jubilee.timetree.data.newbadgemanager

import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.prefs.SharedPreferencesHelper
import app.property.UpdatedAtPropertyDomainModel
import timber.log.Timber
import app.updatedat.UpdatedAtPropertyRepository
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.type.Timestamp

/**
 * プロパティのupdatedAtと既読のupdatedAtを比較してバッジの表示を管理するManager
 */
class NewBadgeManager2(
    private val propertyId: Long,
    private val updatedAtPreferenceKeyPrefix: String,
    private val localeManager: Provider<LocaleManager>,
    private val propertyRepository: UpdatedAtPropertyRepository,
    private val sharedPreferences: SharedPreferencesHelper,
) {

    interface BadgeManagerFactory {
        fun create(
            propertyId: Long,
            preferencesKeyPrefix: String,
        ): NewBadgeManager2
    }

    /**
     * Seeded from preferences at construction, with 0L passed as the default when nothing has been
     * stored under the key.
     */
    private val _readUpdatedAtFlow: MutableStateFlow<Timestamp> = MutableStateFlow(readStoredUpdatedAt())
    private val readUpdatedAtFlow: StateFlow<Timestamp> = _readUpdatedAtFlow

    private val notificationLanguage: String
        get() = localeManager.get().notificationLanguage

    private fun readStoredUpdatedAt(): Timestamp {
        return Timestamp(sharedPreferences.getLong(preferenceKey(), 0L))
    }

    private fun getReadUpdatedAtFlow(): StateFlow<Timestamp> = readUpdatedAtFlow

    /**
     * Combines the prefix with the current notification language, e.g. prefix "help" and language
     * "ja" give "help_ja".
     */
    private fun preferenceKey(): String = "${updatedAtPreferenceKeyPrefix}_${notificationLanguage}"

    /**
     * updatedAtが既読のupdatedAtより新しい間はtrueになるバッジのFlow
     * （clearBadgeで既読のupdatedAtが更新されると自動的にfalseになる）
     */
    val isBadgeEnabled: Flow<Boolean>
        get() {
            // combine emits again whenever either the property or the read mark changes, so a
            // clearBadge call updates the badge without reloading the repository.
            return propertyRepository.getUpdatedAtPropertyFlow(propertyId).combine(getReadUpdatedAtFlow()) { property: UpdatedAtPropertyDomainModel?, timestamp: Timestamp -> property to timestamp }
                .map { (property, timestamp) ->
                    val updatedAt = property?.getByLanguage(notificationLanguage)
                    // A null property gives a null updatedAt, which leaves the badge off.
                    var isBadgeEnabled = false
                    // updatedAtが既読の時間を超えたら通知あり
                    if (updatedAt != null) {
                        // The comparison is strict, so equal values give false. For example,
                        // updatedAt 200 with read mark 100 gives true, and with read mark 200
                        // gives false.
                        if (updatedAt > timestamp) {
                            isBadgeEnabled = true
                        }
                    }
                    Timber.tag("NewBadgeManager").d("${preferenceKey()}: isBadgeEnabled: $isBadgeEnabled: updatedAt: $updatedAt, readUpdatedAt: $timestamp")
                    isBadgeEnabled
                }
        }

    /**
     * Loads the property once; if it is null, nothing is stored and the badge state is unchanged.
     */
    suspend fun clearBadge() {
        propertyRepository.loadUpdatedAtProperty(propertyId)?.let { property ->
            val updatedAt = property.getByLanguage(notificationLanguage)
            Timber.tag("NewBadgeManager").d("${preferenceKey()}: clear badge")
            // Persists first so a later instance starts from this read mark; the state-flow update
            // on the next line is what makes current collectors turn the badge off.
            sharedPreferences.apply(preferenceKey(), updatedAt.value)
            _readUpdatedAtFlow.value = updatedAt
        }
    }
}
