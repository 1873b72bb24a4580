/*
 * Turns a stored config entry whose value is a JSON object of per-key objects into a map from each
 * key to its "updated_at" timestamp; if the JSON does not fit that shape, it logs and yields null.
 */
package works.jubilee.timetree.repository.property

import app.property.UpdatedAtPropertyDomainModel
import org.json.JSONException
import timber.log.Timber
import works.jubilee.timetree.db.RemoteConfigEntry
import works.jubilee.timetree.type.Timestamp

internal fun RemoteConfigEntry.toUpdatedAtProperty(): UpdatedAtPropertyDomainModel? {
    return try {
        val map = buildMap<String, Timestamp> {
            // A single key whose entry is not an object or lacks "updated_at" fails the whole
            // conversion rather than being skipped.
            value.keys().forEach {
                // Example: {"a":{"updated_at":5}} becomes a map from "a" to Timestamp(5).
                put(it, Timestamp(value.getJSONObject(it).getLong("updated_at")))
            }
        }
        UpdatedAtPropertyDomainModel(map)
    } catch (e: JSONException) {
        Timber.e("propertyId: $id is not UpdatedAtProperty", e)
        null
    }
}
