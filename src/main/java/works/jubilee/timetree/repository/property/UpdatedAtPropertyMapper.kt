/*
 * Converts an OvenProperty's JSON value into an UpdatedAtProperty keyed like the JSON, returning
 * null with a logged error when parsing fails.
 */
package works.jubilee.timetree.repository.property

import app.updatedat.model.UpdatedAtProperty
import org.json.JSONException
import timber.log.Timber
import works.jubilee.timetree.db.OvenProperty
import works.jubilee.timetree.type.Timestamp

internal object UpdatedAtPropertyMapper {
    /**
     * @return UpdatedAtProperty or null (means not UpdatedAtProperty)
     */
    fun toUpdatedAtProperty(property: OvenProperty): UpdatedAtProperty? {
        return try {
            UpdatedAtProperty(
                property.value.keys()
                    .asSequence()
                    .associate {
                        // Each key needs an object with updated_at, e.g. {"a":{"updated_at":5}}
                        // maps a to Timestamp(5); one bad entry rejects the whole property.
                        it to Timestamp(property.value.getJSONObject(it).getLong("updated_at"))
                    }
            )
        } catch (error: JSONException) {
            Timber.e("propertyId: ${property.id} is not UpdatedAtProperty", error)
            null
        }
    }
}
