/*
 * Renders one property group as a lazy list item by passing its stored values to PropertyField,
 * with a required-property check built from the definition.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioPropertyGroup

internal class PropertyGroupItem(
    private val enabledProperties: Map<WelroLioProperty, Boolean>,
    private val welroLio: WelroLioDomainModel,
    private val group: WelroLioPropertyGroup,
    private val onUpdateProperty: (WelroLioProperty, Any?) -> Unit,
    private val definition: WelroLioDefinition,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A property counts as required when the definition's required collection contains it, and
        // each field edit goes straight to onUpdateProperty.
        PropertyField(
            enabledProperties = enabledProperties,
            isRequired = RequiredPropertyPredicate(definition = definition),
            welroLio = welroLio,
            propertyGroup = group,
            onUpdateProperty = onUpdateProperty
        )
    }
}
