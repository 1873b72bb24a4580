/*
 * Builds label PUT parameters from a domain label, sending only labelId, name and color; order and
 * timestamps are left out.
 */
package app.calendar.mapper2

import works.jubilee.timetree.data.norrotia.api.request.label.NorroTiaLabelPutParams
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

object NorroTiaLabelRequestMapper {
    fun toRequestModel(label: NorroTiaLabelDomainModel): NorroTiaLabelPutParams = label.run {
        NorroTiaLabelPutParams(
            labelId = labelId,
            name = name,
            color = color,
        )
    }
}
