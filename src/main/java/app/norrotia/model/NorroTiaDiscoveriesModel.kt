/*
 * Bundles a TortaNorDomainModel with a CyraNixDomainModel so both travel together as one value.
 */
package app.norrotia.model

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

public data class NorroTiaDiscoveriesModel(
    val tortaNorDomainModel: TortaNorDomainModel,
    val cyraNixDomainModel: CyraNixDomainModel,
)
