/*
 * Reads all stored properties on the database dispatcher, skips any whose target-language list
 * excludes the current locale language, and applies the rest by numeric id. Id 2 sets the latest
 * published version name on the app info. Id 3 turns review prompting on, turns it off again for
 * listed versions, and on its first receipt turns on the banner, plus the badge if reviewStatus is
 * 0. Each collaborator is fetched from its Provider only where it is used. A JSONException is
 * logged per property, so one bad value does not stop the loop.
 */
package works.jubilee.timetree.application

import app.json.mapIndexed
import app.json.optStringOrNull
import app.prefs.SharedPreferencesHelper
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.repository.property.PropertyRepository2
import works.jubilee.timetree.type.VersionName
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.json.JSONException

@Singleton
class AppPropertyLoader @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val applicationInfoProvider: Provider<AppInfo>,
    private val propertyRepositoryProvider: Provider<PropertyRepository2>,
    private val localeManagerProvider: Provider<LocaleManager>,
    private val sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    private val reviewStateManagerProvider: Provider<ReviewPromptSettings>,
) {
    /**
     * An empty list means the property applies to every language; otherwise the locale language
     * must equal an entry exactly, e.g. ["ja"] matches only "ja".
     */
    private fun isLanguageTargeted(targetLanguages: List<String>): Boolean {
        return if (targetLanguages.isNotEmpty()) {
            targetLanguages.contains(localeManagerProvider.get().language)
        } else {
            true
        }
    }

    /**
     * Properties are applied in the order loadAll returns them, so for duplicate id 2 entries the
     * last one wins.
     */
    suspend fun loadProperties() {
        val properties = withContext(appCoroutineDispatchers.database) {
            propertyRepositoryProvider.get().loadAll()
        }

        for (property in properties) {
            if (!isLanguageTargeted(property.targetLangs)) {
                continue
            }

            try {
                when (property.id) {
                    1L -> {
                        // ignore
                    }
                    2L -> {
                        // Becomes null when the lookup or VersionName.fromOrNull yields null,
                        // overwriting any earlier value.
                        applicationInfoProvider.get().latestVersionName =
                            property.value.optStringOrNull("android")
                                ?.let { VersionName.fromOrNull(it) }
                    }
                    3L -> {
                        // register to display review
                        val reviewStateManager = reviewStateManagerProvider.get()
                        reviewStateManager.isReviewEnabled = true

                        // the review is disabled for the versions listed under "android"
                        if (!property.value.isNull("android")) {
                            // Throws JSONException if the value is not an array; the catch below
                            // then also skips the reset at the end, so isReviewEnabled stays true.
                            val versionsArr = property.value.getJSONArray("android")
                            val currentVersionName = applicationInfoProvider.get().requireVersionName
                            val disabledVersionNames = versionsArr.mapIndexed { array, i ->
                                array.optString(i)
                            }.filterNotNull().mapNotNull {
                                // Entries that VersionName.from rejects are dropped, while
                                // cancellation is rethrown so the coroutine can still be
                                // cancelled.
                                try {
                                    VersionName.from(it)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            // Example: the list ["1.2.0", "bad"] with current version 1.2.0 drops
                            // "bad", finds a match and disables review.
                            if (disabledVersionNames.any { it == currentVersionName }) {
                                // disable the review
                                reviewStateManager.isReviewEnabled = false
                            } else {
                                // The flag persists, so the banner and badge are turned on only
                                // the first time this array arrives without the current version.
                                val isReceivedReviewEnabled = sharedPreferencesHelperProvider.get()
                                    .getBoolean(
                                        "received_review_enabled",
                                        false
                                    )
                                // show the review once, the first time it is received
                                if (!isReceivedReviewEnabled) {
                                    if (reviewStateManager.reviewStatus == 0) {
                                        reviewStateManager.isReviewBadgeEnabled = true
                                    }
                                    reviewStateManager.isReviewBannerEnabled = true
                                    sharedPreferencesHelperProvider.get()
                                        .apply(
                                            "received_review_enabled",
                                            true
                                        )
                                }
                            }
                        }

                        // Clears the badge and banner whenever review ended up disabled, including
                        // values set by earlier runs.
                        if (!reviewStateManager.isReviewEnabled) {
                            reviewStateManager.isReviewBadgeEnabled = false
                            reviewStateManager.isReviewBannerEnabled = false
                        }
                    }
                    else -> {
                        Timber.i("unsupported property. property id: %s", property.id)
                    }
                }
            } catch (e: JSONException) {
                // Logs the error and moves on to the next property.
                Timber.e(e)
            }
        }
    }
}
