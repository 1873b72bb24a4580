/*
 * Holds the serialized string value for each property as an immutable map that can be sent through
 * a Parcel. updateProperty turns a typed value into a string with the serializer for the
 * property's type, and valueFor turns it back. welroLioPropertiesFromType builds an empty set of
 * keys from the type's definition, and the fillWithProperties extensions copy deserialized values
 * into a domain model. writeToParcel and Creator must use the same field order.
 */
package works.jubilee.timetree.obvero.domain

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.core.core.update
import works.jubilee.timetree.obvero.domain.WelroLioPropertySerializer.Companion.serializer

data class WelroLioProperties(
    private val map: Map<WelroLioProperty, String?> = emptyMap()
) : Map<WelroLioProperty, String?> by map, Parcelable {
    /**
     * Writes the entry count first, then each property and value in map order, which is the order
     * createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(map.size)
        for ((p, v) in map) {
            dest.writeParcelable(p, flags)
            dest.writeString(v)
        }
    }

    override fun describeContents() = 0

    fun updateProperty(property: WelroLioProperty, value: Any?): WelroLioProperties {
        // Returns a new instance through copy and leaves this one unchanged; a value whose runtime
        // type does not match the property's serializer throws ClassCastException.
        return copy(this.map.update {
            // Serialize the value with the serializer matching the property's type
            val serializedValue = when (val serializer = property.type.serializer()) {
                is WelroLioPropertySerializer.DatePropertySerializer -> serializer.serialize(value as LocalDate2?)
                is WelroLioPropertySerializer.TextPropertySerializer -> serializer.serialize(value as String?)
                is WelroLioPropertySerializer.TogglePropertySerializer -> serializer.serialize(value as Boolean?)
            }
            it[property] = serializedValue
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> valueFor(property: WelroLioProperty): T? {
        // An absent key gives null, and that null still goes to deserialize.
        return this[property].let { rawPropValue ->
            property.type.serializer().deserialize(rawPropValue) as T?
        }
    }

    fun length(property: WelroLioProperty): Int {
        // An absent or null value both count as length 0.
        return this[property]?.length ?: 0
    }

    fun isNullOrEmpty(property: WelroLioProperty): Boolean = this[property].isNullOrEmpty()

    companion object {
        fun welroLioPropertiesFromType(type: WelroLioType): WelroLioProperties {
            // getValue throws NoSuchElementException if the type has no entry in TYPES_MAP.
            val properties = WelroLioDefinition.TYPES_MAP.getValue(type).propertyGroups.flatMap { it.properties }
            return properties.associateWith { null }.let(::WelroLioProperties)
        }

        /**
         * Deserialize a [WelroLioProperties] and map property values to [WelroLioDomainModel].
         */
        fun WelroLioDomainModel.fillWithProperties(welroLioProperties: WelroLioProperties): WelroLioDomainModel =
            welroLioProperties.mapValues { (property, serializedValue) ->
                property.type.serializer().deserialize(serializedValue)
            }.let { fillWithProperties(it) }

        /**
         * Map property values to [WelroLioDomainModel].
         */
        fun WelroLioDomainModel.fillWithProperties(propertiesMap: Map<WelroLioProperty, Any?>): WelroLioDomainModel {
            // Applies each entry in turn, passing each step's result into the next, so later
            // entries build on earlier ones.
            return propertiesMap.toList().fold(this) { domain, (property, value) ->
                domain.updateProperty(property, value)
            }
        }

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<WelroLioProperties> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WelroLioProperties {
            val size = parcel.readInt()
            // The keys are nullable because readParcelable can return null; the map is cast to
            // non-null keys on return.
            val m = LinkedHashMap<WelroLioProperty?, String?>(size)
            for (i in 0 until size) m[parcel.readParcelable(WelroLioProperties::class.java.classLoader)] = parcel.readString()
            return WelroLioProperties(m as Map<WelroLioProperty, String?>)
        }

        override fun newArray(size: Int) = arrayOfNulls<WelroLioProperties>(size)

    }
}
