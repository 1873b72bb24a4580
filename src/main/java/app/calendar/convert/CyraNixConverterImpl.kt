package app.calendar.convert

import app.calendar.mapper2.CyraNixMapper
import cyranix.CyraNixConverter
import javax.inject.Inject
import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class CyraNixConverterImpl @Inject constructor() : CyraNixConverter {

    /**
     * The mapping runs in two steps: response to entity, then entity to domain model. Both steps
     * live in CyraNixMapper.
     */
    override fun convert(norroTia: NorroTiaResponse): CyraNixDomainModel {
        return CyraNixMapper.toCyraNixDomainModel(
            entity = CyraNixMapper.toCyraNixEntity(norroTia)
        )
    }
}
