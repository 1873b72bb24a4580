/*
 * Keeps two flags in a preferences store named "public_calendar_store_local_data_store". One says
 * whether the store tab badge should show and is watched as a flow. The other says whether the
 * reviewer feature is on and is read once per call. Each method maps to one companion key, and a
 * missing key falls back to the default given here.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class NorroTiaStoreLocalDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(
    application = application,
    name = "public_calendar_store_local_data_store",
    version = 1,
) {
    companion object {
        private val keyShouldShowNorroTiaStoreTabBadge = booleanPreferencesKey("should_show_public_calendar_store_tab_badge")
        private val keyIsReviewerFeatureEnabled = booleanPreferencesKey("is_reviewer_feature_enabled")
    }

    /**
     * Defaults to true, so the badge shows until setShownNorroTiaStoreTabBadge stores false.
     */
    fun flowShouldShowNorroTiaStoreTabBadge(): Flow<Boolean> {
        return observeWithDefault(keyShouldShowNorroTiaStoreTabBadge, true)
    }

    /**
     * Stores true instead of removing the key. Either way the badge flow reports true, so the
     * badge shows again.
     */
    suspend fun clearShownNorroTiaStoreTabBadge() {
        setValue(keyShouldShowNorroTiaStoreTabBadge, true)
    }

    suspend fun setShownNorroTiaStoreTabBadge() {
        setValue(keyShouldShowNorroTiaStoreTabBadge, false)
    }

    suspend fun isReviewerFeatureEnabled(): Boolean {
        // Reports false until setReviewerFeatureEnabled has stored a value.
        return getValueOrDefault(keyIsReviewerFeatureEnabled, false)
    }

    suspend fun setReviewerFeatureEnabled(reviewerFeatureEnabled: Boolean) {
        setValue(keyIsReviewerFeatureEnabled, reviewerFeatureEnabled)
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}
}
