/*
 * Defines a fixed set of profile properties as parcelable singletons, each carrying a local name,
 * a key name used in requests, label and placeholder string resource ids, and a value type. The
 * companion collects all six into one list and builds two lookup maps from it on first use, one
 * keyed by name and one by request key.
 */
package works.jubilee.timetree.obvero.domain

import android.os.Parcelable
import app.resources4.StringResources
import app.welrolio.WelroLioPropertyEntity
import kotlinx.parcelize.Parcelize

/**
 * Every subclass except PurchaseDateProperty passes placeholder 0 explicitly, so only that one
 * carries a distinct placeholder id.
 */
sealed class WelroLioProperty(
    val name: String,
    val requestKeyName: String,
    val label: Int,
    val placeholder: Int = 0,
    val type: ValueType
) : Parcelable {
    /**
     * Reuses the strings from WelroLioPropertyEntity.PropertyValueType so both types map to the same values.
     */
    enum class ValueType(val value: String) {
        Date(WelroLioPropertyEntity.PropertyValueType.Date.value),
        Text(WelroLioPropertyEntity.PropertyValueType.Text.value),
        Toggle(WelroLioPropertyEntity.PropertyValueType.Toggle.value)
    }

    @Parcelize
    data object NameProperty : WelroLioProperty(
        name = "name",
        requestKeyName = "name",
        label = StringResources.profile_item_name,
        placeholder = 0,
        type = ValueType.Text
    ) {
        internal const val MAX_LENGTH = 20
    }

    @Parcelize
    data object DescriptionProperty : WelroLioProperty(
        name = "description",
        requestKeyName = "one_word",
        label = StringResources.profile_item_description,
        placeholder = 0,
        type = ValueType.Text
    ) {
        internal const val MAX_LENGTH = 64
    }

    @Parcelize
    data object BirthdateProperty : WelroLioProperty(
        name = "birthday",
        requestKeyName = "birthday",
        label = StringResources.profile_item_input_date,
        placeholder = 0,
        type = ValueType.Date
    )

    /**
     * The request key "shows_birthday" differs from the name "showbirthday", so the two maps use
     * different keys for it.
     */
    @Parcelize
    data object ShowBirthdayProperty : WelroLioProperty(
        name = "showbirthday",
        requestKeyName = "shows_birthday",
        label = StringResources.profile_item_show_birthday_in_calendar,
        placeholder = 0,
        type = ValueType.Toggle
    )

    @Parcelize
    data object PurchaseDateProperty : WelroLioProperty(
        name = "purchasedate",
        requestKeyName = "purchasedate",
        label = StringResources.profile_item_input_date,
        placeholder = StringResources.profile_item_input_date,
        type = ValueType.Date
    )

    @Parcelize
    data object ShowPurchaseDateProperty : WelroLioProperty(
        name = "showpurchasedate",
        requestKeyName = "showpurchasedate",
        label = StringResources.profile_item_show_birthday_in_calendar,
        placeholder = 0,
        type = ValueType.Toggle
    )

    companion object {
        /**
         * The lazy delegate means the subclass objects are read on first access to a map, not
         * while the companion itself is initialised.
         */
        private val PROPERTIES: List<WelroLioProperty> by lazy {
            allProperties()
        }

        val MAP: Map<String, WelroLioProperty> by lazy {
            mapByName()
        }

        val MAP_BY_REQUEST_NAME: Map<String, WelroLioProperty> by lazy {
            mapByRequestName()
        }

        /**
         * associateBy keeps the last entry for a repeated key, so request keys must stay unique
         * for every property to be reachable; the six current keys are distinct.
         */
        private fun mapByRequestName(): Map<String, WelroLioProperty> {
            return PROPERTIES.associateBy { it.requestKeyName }
        }

        private fun mapByName(): Map<String, WelroLioProperty> {
            return PROPERTIES.associateBy { it.name }
        }

        /**
         * Both maps keep this order when iterated, because associateBy returns an
         * insertion-ordered map.
         */
        private fun allProperties() = listOf(
            NameProperty,
            DescriptionProperty,
            BirthdateProperty,
            ShowBirthdayProperty,
            PurchaseDateProperty,
            ShowPurchaseDateProperty
        )
    }
}
