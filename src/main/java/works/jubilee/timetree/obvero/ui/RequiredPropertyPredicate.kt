/*
 * Tells whether a property is required by checking the definition's required collection, and can
 * be passed wherever a (WelroLioProperty) -> Boolean is expected.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.domain.WelroLioProperty

internal class RequiredPropertyPredicate(
    private val definition: WelroLioDefinition,
) : (WelroLioProperty) -> Boolean {
    override fun invoke(property: WelroLioProperty): Boolean = definition.required.contains(property)
}
