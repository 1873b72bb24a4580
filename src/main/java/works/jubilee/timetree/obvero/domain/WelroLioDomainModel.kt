/*
 * Holds one calendar-scoped welro-lio model with an id, UUID, type, optional picture and a
 * property set that defaults to what its type prescribes. Companion factories build instances from
 * scratch with placeholder ids, from a stored WelroLioContent, or as copies under a new identity,
 * all through createModel. Edits never mutate and instead return copies via updateProperty.
 * Validation checks properties against the type's definition, and writeToParcel and ParcelCreator
 * must keep the same field order.
 */
package works.jubilee.timetree.obvero.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.resources4.StringResources
import app.welrolio.WelroLioPropertyEntity
import java.util.UUID
import org.threeten.bp.LocalDate
import wellalor.WelroLioContent
import works.jubilee.timetree.obvero.domain.WelroLioProperties.Companion.fillWithProperties
import works.jubilee.timetree.core.image.ImageUri

public data class WelroLioDomainModel(
        val id: Long,
        val uuid: UUID,
        val calendarId: Long,
        val type: WelroLioType,
        val profilePicture: ImageUri? = null,
        val properties: WelroLioProperties = WelroLioProperties.welroLioPropertiesFromType(type)
) : Parcelable {

    public companion object {

        /**
         * Together with NULL_UUID this marks a model that has no persisted identity yet, which
         * isEditable rejects.
         */
        private const val EMPTY_ID = 0L

        private val NULL_UUID = UUID(0L, 0L)

        @JvmField
        public val CREATOR: Parcelable.Creator<WelroLioDomainModel> = ParcelCreator()

        private fun createModel(
                profilePicture: ImageUri? = null,
                calendarId: Long,
                id: Long,
                uuid: UUID,
                type: WelroLioType,
        ): WelroLioDomainModel {
            // Properties are omitted, so they start from the type's defaults.
            return WelroLioDomainModel(
                    id = id,
                    uuid = uuid,
                    calendarId = calendarId,
                    type = type,
                    profilePicture = profilePicture
            )
        }

        fun createNew(calendarId: Long, type: WelroLioType): WelroLioDomainModel {
            return createModel(calendarId = calendarId, id = EMPTY_ID, uuid = NULL_UUID, type = type)
        }

        fun WelroLioContent.toDomainModel(attachmentsUri: String): WelroLioDomainModel {
            // Keys each stored property by its WelroLioProperty and unwraps the date, text or
            // toggle value; getValue throws for an unknown name, and a repeated name keeps its
            // last entry.
            val properties = properties.associateBy { WelroLioProperty.MAP.getValue(it.name) }
                    .mapValues {
                        when (val value = it.value.value) {
                            is WelroLioPropertyEntity.PropertyValue.DateValue -> value.value
                            is WelroLioPropertyEntity.PropertyValue.TextValue -> value.value
                            is WelroLioPropertyEntity.PropertyValue.ToggleValue -> value.value
                        }
                    }
            return with(welroLio) {
                // A picture URI is built only when an object key exists; an unknown type value
                // throws from getValue.
                createModel(
                        profilePicture = profilePictureObjectKey?.let { ImageUri.fromObjectKey(attachmentsUri, it) },
                        calendarId = calendarId,
                        id = id,
                        uuid = uuid,
                        type = WelroLioType.MAP.getValue(this.type.value)
                ).fillWithProperties(properties)
            }
        }

        fun WelroLioDomainModel.duplicateWith(id: Long, uuid: UUID): WelroLioDomainModel {
            return with(this) {
                // createModel resets properties to the type defaults, so copy restores the
                // source's properties.
                createModel(profilePicture, calendarId, id, uuid, type)
                        .copy(properties = properties)
            }
        }

        fun WelroLioDomainModel.withDefaults(context: Context): WelroLioDomainModel {
            return when (type) {
                // Only Car gets a preset name from string resources; every other type is returned
                // unchanged.
                WelroLioType.Car -> {
                    updateProperty(
                            property = WelroLioProperty.NameProperty,
                            value = context.getString(StringResources.virtual_member_preset_car)
                    )
                }
                else -> this
            }
        }

        // Pairs the birthdate with its next occurrence on or after `from`; a birthdate later than `from`'s year is kept as is.
        fun WelroLioDomainModel.nextBirthday(from: LocalDate): Pair<LocalDate, LocalDate>? {
            val birthdate = this.valueFor<LocalDate>(WelroLioProperty.BirthdateProperty)
                    ?: return null
            // Adds one year when `from` is already past the birthday this year; for a birthdate of
            // 1990-03-15 and from 2024-03-20 the result is 2025-03-15, and from 2024-03-10 it is
            // 2024-03-15.
            val year = if (from.monthValue > birthdate.monthValue || (from.monthValue == birthdate.monthValue && from.dayOfMonth > birthdate.dayOfMonth)) 1 else 0
            // For a 29 February birthdate, withYear into a non-leap year gives 28 February.
            return birthdate to (if (birthdate.year <= from.year) birthdate.withYear(from.year + year) else birthdate)
        }
    }

    val definition: WelroLioDefinition
        get() = WelroLioDefinition.TYPES_MAP.getValue(type)

    fun isEditable(): Boolean {
        // Both the id and the UUID must differ from their placeholders.
        return id != EMPTY_ID && uuid != NULL_UUID
    }

    // Required properties must be filled and length-limited properties must stay within their limits.
    fun isValid(): Boolean {
        // A required property that appears in no group yields an empty list, which passes the
        // `all` check.
        definition.required.forEach { property ->
            val nonEmptyValue = definition.propertyGroups
                    .flatMap { it.properties }
                    .filter { it == property }
                    .all { !properties.isNullOrEmpty(it) }
            if (!nonEmptyValue) return false
        }
        definition.propertyGroups.filter { it.maxLengthProperties.isNotEmpty() }
                .takeIf { it.isNotEmpty() }
                ?.forEach { group ->
                    group.maxLengthProperties.forEach { (property, maxLength) ->
                        val length = properties.length(property)
                        // Stops at the first over-long property; a length equal to the limit
                        // passes.
                        if (length > maxLength) return false
                    }
                }
        return true
    }

    fun updateProperty(property: WelroLioProperty, value: Any?): WelroLioDomainModel {
        // The original stays unchanged, so callers must use the returned copy.
        return copy(properties = properties.updateProperty(property, value))
    }

    fun <T> valueFor(property: WelroLioProperty): T? {
        return properties.valueFor(property)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeSerializable(uuid)
            writeLong(calendarId)
            // The type travels as its enum name and is read back with valueOf.
            writeString(type.name)
            writeParcelable(profilePicture, flags)
            properties.writeToParcel(this, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<WelroLioDomainModel> {
        override fun createFromParcel(parcel: Parcel): WelroLioDomainModel {
            // Reads fields in exactly the order writeToParcel wrote them; a null type string
            // throws.
            return WelroLioDomainModel(
                    id = parcel.readLong(),
                    uuid = parcel.readSerializable() as UUID,
                    calendarId = parcel.readLong(),
                    type = WelroLioType.valueOf(parcel.readString()!!),
                    profilePicture = parcel.readParcelable(WelroLioDomainModel::class.java.classLoader),
                    properties = WelroLioProperties.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<WelroLioDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
