/*
 * Bundles one entity with its property entities, which default to empty.
 */
package wellalor

import app.welrolio.WelroLioEntity
import app.welrolio.WelroLioPropertyEntity

data class WelroLioContent(val welroLio: WelroLioEntity,
                                val properties: List<WelroLioPropertyEntity> = emptyList())
