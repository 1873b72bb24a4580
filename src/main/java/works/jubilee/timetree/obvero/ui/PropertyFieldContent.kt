/*
 * Draws one property as a TextField, taking its required flag and length cap from the caller.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioPropertyGroup

@Composable
internal fun PropertyFieldContent(
    enabled: Boolean,
    welroLio: WelroLioDomainModel,
    property: WelroLioProperty,
    isRequiredField: (WelroLioProperty) -> Boolean,
    group: WelroLioPropertyGroup,
    onUpdateProperty: (WelroLioProperty, Any?) -> Unit
) {
    // required is recomputed through isRequiredField on every composition, and maxLength is the
    // group's maxLengthProperties entry for this exact property.
    TextField(
        enabled = enabled,
        welroLio = welroLio,
        property = property,
        required = isRequiredField(property),
        maxLength = group.maxLengthProperties[property],
        onUpdateProperty = onUpdateProperty
    )
}
