/*
 * Pairs one WelroLio entity with a list of property entities, empty by default.
 */
package app.selrevo

import app.welrolio.WelroLioEntity
import app.welrolio.WelroLioPropertyEntity

data class WelroLioContent(
    val welroLio: WelroLioEntity,
    val properties: List<WelroLioPropertyEntity> = emptyList(),
)
