/*
 * Adds one lazy list item for each property group in the definition, drawing each with a
 * PropertyGroupItem that shares the same enabled map, model and update callback.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.lazy.LazyListScope
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty

internal class PropertyGroupsContent(
    private val definition: WelroLioDefinition,
    private val enabledProperties: Map<WelroLioProperty, Boolean>,
    private val welroLio: WelroLioDomainModel,
    private val onUpdateProperty: (WelroLioProperty, Any?) -> Unit,
) {
    operator fun invoke(scope: LazyListScope) {
        definition.propertyGroups.forEach { group ->
            scope.item(key = group.groupTitle) {
                PropertyGroupItem(
                    enabledProperties = enabledProperties,
                    welroLio = welroLio,
                    group = group,
                    onUpdateProperty = onUpdateProperty,
                    definition = definition
                )(this)
            }
        }
    }
}
