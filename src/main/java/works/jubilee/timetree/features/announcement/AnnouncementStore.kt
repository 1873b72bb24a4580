/*
 * Stores two optional timestamps as epoch milliseconds in a versioned preferences store named
 * "announcement" at version 1: the publish date of the last displayed announcement and the time an
 * error was received. The getters read the stored long through the inherited getValue and turn it
 * into an Instant, and the setters convert back with toEpochMilli. The publish date can also be
 * observed as a Flow, where PublishDateFlow converts each upstream long. Passing null for the
 * error time removes its key instead of storing a value.
 */
package works.jubilee.timetree.features.announcement

import android.app.Application
import androidx.datastore.preferences.core.longPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant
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
        ) : Flow<Instant?> {
            override suspend fun collect(collector: FlowCollector<Instant?>) {
                // Each collection subscribes to the upstream again and wraps the downstream
                // collector, so values are converted one by one as they arrive and nothing is
                // shared between collectors.
                upstream.collect(PublishDateCollector(collector))
            }

            class PublishDateCollector<T>(
                private val downstream: FlowCollector<Instant?>,
            ) : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    // The generic value is cast to Long?, so a null passes through unchanged; for
                    // example, 1500 becomes an Instant 1.5 seconds after the epoch.
                    downstream.emit((value as Long?)?.let(Instant::ofEpochMilli))
                }
            }
        }

        companion object {
            private val KEY_LAST_DISPLAYED_PUBLISH_DATE = longPreferencesKey("last_displayed_publish_date")
            private val KEY_ERROR_RECEIVED_AT = longPreferencesKey("error_received_at")
        }

        // A missing value stays null because the conversion runs only through the safe call.
        suspend fun getErrorReceivedAt(): Instant? = getValue(KEY_ERROR_RECEIVED_AT)?.let(Instant::ofEpochMilli)

        suspend fun getLastDisplayedPublishDate(): Instant? =
            getValue(KEY_LAST_DISPLAYED_PUBLISH_DATE)?.let(Instant::ofEpochMilli)

        fun getLastDisplayedPublishDateFlow(): Flow<Instant?> =
            PublishDateFlow(observe(KEY_LAST_DISPLAYED_PUBLISH_DATE))

        override suspend fun migrate(
            oldVersion: Int,
            newVersion: Int,
        ) {
            // Nothing to migrate.
        }

        suspend fun setErrorReceivedAt(errorReceivedAt: Instant?) {
            // Null clears the entry, so a later getErrorReceivedAt reads it as absent.
            if (errorReceivedAt != null) {
                setValue(KEY_ERROR_RECEIVED_AT, errorReceivedAt.toEpochMilli())
            } else {
                removeKey(KEY_ERROR_RECEIVED_AT)
            }
        }

        suspend fun setLastDisplayedPublishDate(lastDisplayedPublishDate: Instant) {
            // toEpochMilli drops any precision finer than a millisecond, so the value read back
            // can be slightly earlier than the one written.
            setValue(KEY_LAST_DISPLAYED_PUBLISH_DATE, lastDisplayedPublishDate.toEpochMilli())
        }
    }
