/*
 * Defines the fixed set of member kinds as singletons, each carrying a type, label and icon
 * resources, an optional ARGB background colour and the editable property groups shown for it.
 * Living kinds share name, description and birthday groups. PhysicalResource kinds share only name
 * and description, plus any extra groups a subclass passes in. The companion's TYPES_MAP resolves
 * a WelroLioType to its singleton, and both preset lists are built lazily from that map, so the
 * first read of either list also builds the map.
 */
package works.jubilee.timetree.obvero.domain

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import works.jubilee.timetree.R
import kotlinx.parcelize.Parcelize
import app.resources4.StringResources
import works.jubilee.timetree.obvero.domain.WelroLioProperty.BirthdateProperty
import works.jubilee.timetree.obvero.domain.WelroLioProperty.DescriptionProperty
import works.jubilee.timetree.obvero.domain.WelroLioProperty.NameProperty
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ShowBirthdayProperty

/**
 * required defaults to empty, but both subclasses here set it to NameProperty alone;
 * propertyGroups fixes which fields appear and in what grouping.
 */
sealed class WelroLioDefinition(
    open val type: WelroLioType,
    open val label: Int,
    open val defaultIcon: Int,
    open val backgroundColor: Int? = null,
    val propertyGroups: List<WelroLioPropertyGroup>,
    val required: List<WelroLioProperty> = emptyList(),
) : Parcelable {
    /**
     * Every living kind gets the same three groups: name capped at 20, description capped at 64,
     * and a birthday group pairing BirthdateProperty with ShowBirthdayProperty. Its relatedEnabled
     * entry ignores the previous value and pairs ShowBirthdayProperty with whether the new
     * birthdate is non-null, so clearing the date yields false.
     */
    sealed class Living(
        override val type: WelroLioType,
        override val label: Int,
        override val defaultIcon: Int = 0,
        override val backgroundColor: Int? = null,
    ) : WelroLioDefinition(
        type = type,
        label = label,
        defaultIcon = defaultIcon,
        backgroundColor = backgroundColor,
        propertyGroups = listOf(
            WelroLioPropertyGroup(
                groupTitle = StringResources.profile_item_name,
                properties = listOf(NameProperty),
                maxLengthProperties = mapOf(NameProperty to 20),
            ),
            WelroLioPropertyGroup(
                groupTitle = StringResources.profile_item_description,
                properties = listOf(DescriptionProperty),
                maxLengthProperties = mapOf(DescriptionProperty to 64),
            ),
            WelroLioPropertyGroup(
                groupTitle = StringResources.profile_item_birthday,
                properties = listOf(BirthdateProperty, ShowBirthdayProperty),
                relatedEnabled = mapOf(BirthdateProperty to { _, birthdate -> ShowBirthdayProperty to (birthdate != null) }),
                // Turns the show-birthday flag on when a birthdate is first set and clears it when the birthdate is removed
                relatedProperties = mapOf(
                    BirthdateProperty to { prev, now ->
                        when {
                            prev == null && now != null -> ShowBirthdayProperty to true
                            // Any other transition, such as null to null or one date replaced by
                            // another, yields null, so no related change is produced.
                            prev != null && now == null -> ShowBirthdayProperty to null
                            else -> null
                        }
                    },
                ),
            ),
        ),
        required = listOf(NameProperty),
    ) {
        // Each preset's colour is converted from HSV to a packed ARGB Int when its object is first
        // initialised.
        @Parcelize
        data object Child : Living(
            type = WelroLioType.Child,
            label = StringResources.virtual_member_preset_child,
            defaultIcon = R.drawable.ic_vmember_preset_baby,
            backgroundColor = Color.hsv(277.9f, 0.261f, 0.855f).toArgb(),
        )

        @Parcelize
        data object Pet : Living(
            type = WelroLioType.Pet,
            label = StringResources.virtual_member_preset_pet,
            defaultIcon = R.drawable.ic_vmember_preset_pet,
            backgroundColor = Color.hsv(60.6f, 0.42900002f, 0.859f).toArgb(),
        )

        @Parcelize
        data object GrandMother : Living(
            type = WelroLioType.GrandMother,
            label = StringResources.virtual_member_preset_grandmother,
            defaultIcon = R.drawable.ic_vmember_preset_grandmother,
            backgroundColor = Color.hsv(0.4f, 0.62299997f, 0.875f).toArgb(),
        )

        @Parcelize
        data object GrandFather : Living(
            type = WelroLioType.GrandFather,
            label = StringResources.virtual_member_preset_grandfather,
            defaultIcon = R.drawable.ic_vmember_preset_grandfather,
            backgroundColor = Color.hsv(212.2f, 0.638f, 0.769f).toArgb(),
        )

        // Passes 0 for the icon and null for the colour, the same values the Living defaults would
        // supply.
        @Parcelize
        data object Other : Living(
            type = WelroLioType.Other,
            label = StringResources.virtual_member_preset_other,
            defaultIcon = 0,
            backgroundColor = null,
        )
    }

    /**
     * Reuses the name and description groups with the same 20 and 64 limits and appends
     * extraProperties after them, so extra groups always come last; there is no birthday group.
     */
    sealed class PhysicalResource(
        override val type: WelroLioType,
        override val label: Int,
        override val defaultIcon: Int,
        override val backgroundColor: Int? = null,
        private val extraProperties: List<WelroLioPropertyGroup> = emptyList(),
    ) : WelroLioDefinition(
        type = type,
        label = label,
        defaultIcon = defaultIcon,
        backgroundColor = backgroundColor,
        propertyGroups = listOf(
            WelroLioPropertyGroup(
                groupTitle = StringResources.profile_item_name,
                properties = listOf(NameProperty),
                maxLengthProperties = mapOf(NameProperty to 20),
            ),
            WelroLioPropertyGroup(
                groupTitle = StringResources.profile_item_description,
                properties = listOf(DescriptionProperty),
                maxLengthProperties = mapOf(DescriptionProperty to 64),
            ),
        ) + extraProperties,
        required = listOf(NameProperty),
    ) {
        /**
         * With an empty extra list, Car ends up with only the name and description groups.
         */
        @Parcelize
        data object Car : PhysicalResource(
            type = WelroLioType.Car,
            label = StringResources.virtual_member_preset_car,
            defaultIcon = R.drawable.ic_vmember_preset_car,
            backgroundColor = Color.hsv(49.4f, 0.78300005f, 0.992f).toArgb(),
            extraProperties = emptyList(),
        )
    }

    companion object {
        /**
         * This is PRESETS without the two grandparent kinds; every type requested here has an
         * entry in TYPES_MAP, so getValue does not throw.
         */
        val PRESETS_SETTINGS: List<WelroLioDefinition> by lazy {
            listOf(
                TYPES_MAP.getValue(WelroLioType.Child),
                TYPES_MAP.getValue(WelroLioType.Pet),
                TYPES_MAP.getValue(WelroLioType.Car),
                TYPES_MAP.getValue(WelroLioType.Other),
            )
        }

        /**
         * Holds all six kinds, with the grandparents placed between Car and Other.
         */
        val PRESETS: List<WelroLioDefinition> by lazy {
            listOf(
                TYPES_MAP.getValue(WelroLioType.Child),
                TYPES_MAP.getValue(WelroLioType.Pet),
                TYPES_MAP.getValue(WelroLioType.Car),
                TYPES_MAP.getValue(WelroLioType.GrandFather),
                TYPES_MAP.getValue(WelroLioType.GrandMother),
                TYPES_MAP.getValue(WelroLioType.Other),
            )
        }

        /**
         * Maps each of the six WelroLioType values used here to its singleton; being lazy, it is
         * built on first access, which may come through either preset list.
         */
        val TYPES_MAP: Map<WelroLioType, WelroLioDefinition> by lazy {
            mapOf(
                WelroLioType.Child to Living.Child,
                WelroLioType.Pet to Living.Pet,
                WelroLioType.Car to PhysicalResource.Car,
                WelroLioType.GrandFather to Living.GrandFather,
                WelroLioType.GrandMother to Living.GrandMother,
                WelroLioType.Other to Living.Other,
            )
        }
    }
}
