/*
 * Applies server-supplied properties to local app state. loadProperties reads every property on
 * the database dispatcher, then loops over them in the caller's context. It skips properties whose
 * target languages leave out the current locale language, then acts by id: the latest version goes
 * to AppVersionInfo, and the review property recomputes the review flags.
 */
package works.jubilee.timetree.application

import app.json.mapIndexed
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.db.OvenProperty
import works.jubilee.timetree.repository.property.PropertyRepository2

@Singleton
class PropertyLoader @Inject constructor(
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val applicationInfoProvider: Provider<AppVersionInfo>,
  private val propertyRepositoryProvider: Provider<PropertyRepository2>,
  private val localeManagerProvider: Provider<LocaleManager>,
  private val sharedPreferencesHelperProvider: Provider<VersionedSharedPreferences>,
  private val reviewStateManagerProvider: Provider<ReviewPromptSettings>,
) {
  /**
   * An empty target list means the property applies to every language.
   */
  private fun matchesLanguage(langs: List<String>) = if (langs.isEmpty()) {
    true
  } else {
    langs.contains(localeManagerProvider.get().language)
  }

  suspend fun loadProperties() {
    // Only the repository read runs on the database dispatcher; the loop below runs back on the
    // caller's dispatcher.
    withContext(appCoroutineDispatchers.database) {
      propertyRepositoryProvider.get().loadAll()
    }.forEach { property: OvenProperty ->
      if (!matchesLanguage(property.targetLangs)) return@forEach
      // Each property has its own catch, so one malformed JSON value is logged and the remaining
      // properties are still applied.
      try {
        when (property.id) {
          PROPERTY_ID_ZERO_INBOX_COUNT -> {
            // nop
          }

          PROPERTY_ID_LATEST_VERSION -> {
            // If the "android" key is missing or null, latestVersionName is left unchanged.
            val latestVersion = property.value.takeIf {
              !it.isNull("android")
            }?.getString("android")
            if (latestVersion != null) {
              applicationInfoProvider.get().latestVersionName = latestVersion
            }
          }

          PROPERTY_ID_REVIEW_ALLOWED -> {
            // isReviewEnabled is set to true on every load and is only turned off below, so an
            // earlier load's false is not kept.
            reviewStateManagerProvider.get().also { settings ->
              settings.isReviewEnabled = true
              if (!property.value.isNull("android")) {
                val versions = property.value.getJSONArray("android")
                  .mapIndexed(JSONArray::optString)
                  .filterNotNull()
                // Review is disabled when any listed version compares equal to the installed
                // versionName.
                val isPreReview = versions.any {
                  AppVersionInfo.compareVersion(
                    it,
                    requireNotNull(applicationInfoProvider.get().versionName)
                  ) == 0
                }
                // The saved preference makes the badge and banner turn on once, on the first load
                // that gets here; later loads skip this branch.
                if (isPreReview) {
                  settings.isReviewEnabled = false
                } else if (sharedPreferencesHelperProvider.get()
                    .getBoolean(PREF_RECEIVED_REVIEW_ENABLED, false).not()
                ) {
                  if (settings.reviewStatus == 0) {
                    settings.isReviewBadgeEnabled = true
                  }
                  settings.isReviewBannerEnabled = true
                  sharedPreferencesHelperProvider.get().apply(PREF_RECEIVED_REVIEW_ENABLED, true)
                }
              }
              // While review is disabled, this forces the badge and banner off, whatever earlier
              // loads set.
              if (!settings.isReviewEnabled) {
                settings.isReviewBadgeEnabled = false
                settings.isReviewBannerEnabled = false
              }
            }
          }

          else -> Timber.i("unsupported property. property id: %s", property.id)
        }
      } catch (e: JSONException) {
        Timber.e(e)
      }
    }
  }

  private companion object {
    /**
     * These are matched against property.id; any other id is logged and ignored.
     */
    private const val PROPERTY_ID_ZERO_INBOX_COUNT: Long = 1
    private const val PROPERTY_ID_LATEST_VERSION: Long = 2
    private const val PROPERTY_ID_REVIEW_ALLOWED: Long = 3
    private const val PREF_RECEIVED_REVIEW_ENABLED = "received_review_enabled"
  }
}
