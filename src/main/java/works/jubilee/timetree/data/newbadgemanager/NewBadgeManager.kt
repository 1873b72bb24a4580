/*
 * Decides whether a "new" badge shows for one updated-at property by comparing its update time for
 * the current notification language with a last-read time kept in shared preferences. The read
 * time is loaded into a state flow at construction and reloaded only after clearBadge stores the
 * property's current time. isBadgeEnabled combines that flow with the repository's property flow,
 * so clearing the badge re-evaluates existing collectors.
 */
package works.jubilee.timetree.data.newbadgemanager

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.updatedat.model.UpdatedAtPropertyDomainModel as UpdatedAtProperty
import app.updatedat.repository.UpdatedAtRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import works.jubilee.timetree.core.locale.LocaleManager
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.type.Timestamp

class NewBadgeManager @AssistedInject constructor(
    @Assisted private val propertyId: Long,
    @Assisted private val updatedAtPreferenceKeyPrefix: String,
    private val localeManager: Provider<LocaleManager>,
    private val propertyRepository: UpdatedAtRepository,
    private val sharedPreferences: SharedPreferencesHelper,
    private val applicationScope: CoroutineScope,
) {

    private fun notificationLanguage(): String = localeManager.get().notificationLanguage
    /**
     * Seeded at construction, so the key uses the language current at that moment.
     */
    private val _readUpdatedAtFlow: MutableStateFlow<Timestamp> = MutableStateFlow(loadLastReadTimestamp())
    private val readUpdatedAtFlow: StateFlow<Timestamp> = _readUpdatedAtFlow
    /**
     * Falls back to 0 when nothing is stored, so any later update time enables the badge.
     */
    private fun loadLastReadTimestamp(): Timestamp = Timestamp(
        sharedPreferences.getLong(updatedAtPreferenceKey(), 0L)
    )
    /**
     * The language suffix gives each notification language its own read marker, e.g. prefix "x"
     * with "en" gives "x_en".
     */
    private fun updatedAtPreferenceKey(): String =
        "${updatedAtPreferenceKeyPrefix}_${notificationLanguage()}"

    fun clearBadge() {
        applicationScope.launch {
            // Runs in the application scope so the write outlives the caller; a missing property
            // leaves the badge unchanged.
            val property: UpdatedAtProperty = propertyRepository.loadUpdatedAtProperty(propertyId)
                ?: return@launch
            val readTimestamp = property.getByLanguage(notificationLanguage())

            Timber.tag("NewBadgeManager").d("${updatedAtPreferenceKey()}: clear badge")
            sharedPreferences.apply(updatedAtPreferenceKey(), readTimestamp.value)
            // Reads the stored value back so collectors of isBadgeEnabled re-evaluate.
            _readUpdatedAtFlow.value = loadLastReadTimestamp()
        }
    }

    // The badge shows while the property's update time is newer than the last read one.
    fun isBadgeEnabled(): Flow<Boolean> {
        // Example: update time 200 against read time 100 gives true; after clearBadge stores 200,
        // the next emission is false.
        return combine(
            propertyRepository.getUpdatedAtPropertyFlow(propertyId),
            readUpdatedAtFlow,
            ::Pair,
        )
            .map { (updatedAtProperty, readUpdatedAt) ->
                val isBadgeEnabled = updatedAtProperty != null && updatedAtProperty.getByLanguage(notificationLanguage()) > readUpdatedAt
                Timber.tag("NewBadgeManager")
                    .d("${updatedAtPreferenceKey()}: isBadgeEnabled: $isBadgeEnabled: updatedAt: ${updatedAtProperty?.getByLanguage(notificationLanguage())}, readUpdatedAt: $readUpdatedAt")
                isBadgeEnabled
            }
    }

    @AssistedFactory
    fun interface NewBadgeManagerFactory {
        fun create(
            propertyId: Long,
            preferencesKeyPrefix: String,
        ): NewBadgeManager
    }
}
