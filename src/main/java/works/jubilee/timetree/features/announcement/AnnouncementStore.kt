package works.jubilee.timetree.features.announcement

import android.app.Application
import androidx.datastore.preferences.core.longPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mh.e_2
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class AnnouncementStore
    @Inject
    constructor(
        application: Application,
    ) : VersionedDataStore(application, "announcement", 1) {
        // Turns the stored epoch milliseconds into instants.
        private class PublishDateFlow(
            private val upstream: Flow<Long?>,
        ) : Flow<e_2?> {
            override suspend fun collect(collector: FlowCollector<e_2?>) {
                // Each collect starts a new collection of the upstream, so every collector gets
                // its own conversion.
                upstream.collect(PublishDateCollector(collector))
            }

            class PublishDateCollector<T>(
                private val downstream: FlowCollector<e_2?>,
            ) : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    // The cast holds because this collector only wraps the Long? upstream. An
                    // absent key stays null and is not converted.
                    downstream.emit((value as Long?)?.let(e_2::ofEpochMilli))
                }
            }
        }

        companion object {
            private val KEY_LAST_DISPLAYED_PUBLISH_DATE = longPreferencesKey("last_displayed_publish_date")
            private val KEY_ERROR_RECEIVED_AT = longPreferencesKey("error_received_at")
        }

        // Returns null when the value was never set or has been cleared.
        suspend fun getErrorReceivedAt(): e_2? = getValue(KEY_ERROR_RECEIVED_AT)?.let(e_2::ofEpochMilli)

        suspend fun getLastDisplayedPublishDate(): e_2? =
            getValue(KEY_LAST_DISPLAYED_PUBLISH_DATE)?.let(e_2::ofEpochMilli)

        fun getLastDisplayedPublishDateFlow(): Flow<e_2?> =
            PublishDateFlow(observe(KEY_LAST_DISPLAYED_PUBLISH_DATE))

        override suspend fun migrate(
            oldVersion: Int,
            newVersion: Int,
        ) {
            // Nothing to migrate.
        }

        suspend fun setErrorReceivedAt(errorReceivedAt: e_2?) {
            // Passing null removes the key so later reads return null again, rather than storing a
            // sentinel value.
            if (errorReceivedAt != null) {
                setValue(KEY_ERROR_RECEIVED_AT, errorReceivedAt.toEpochMilli())
            } else {
                removeKey(KEY_ERROR_RECEIVED_AT)
            }
        }

        // The parameter is non-null, so once a publish date is written it cannot be cleared
        // through this store.
        suspend fun setLastDisplayedPublishDate(lastDisplayedPublishDate: e_2) {
            setValue(KEY_LAST_DISPLAYED_PUBLISH_DATE, lastDisplayedPublishDate.toEpochMilli())
        }
    }
