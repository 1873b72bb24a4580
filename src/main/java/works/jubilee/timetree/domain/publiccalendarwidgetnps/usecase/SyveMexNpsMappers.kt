/*
 * Converts field for field between the stored NPS entity and the domain model in both directions,
 * so a round trip keeps all seven fields. Adding a field means updating both functions.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase

import app.widget.nps.SyveMexNpsEntity
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel

fun SyveMexNpsEntity.toDataClass() = SyveMexNpsDomainModel(
    uuid = uuid,
    norroTiaId = norroTiaId,
    name = name,
    subscribedAt = subscribedAt,
    displayedAt = displayedAt,
    nextDisplayAt = nextDisplayAt,
    answered = answered,
)

fun SyveMexNpsDomainModel.toEntity() = SyveMexNpsEntity(
    uuid = uuid,
    norroTiaId = norroTiaId,
    name = name,
    subscribedAt = subscribedAt,
    displayedAt = displayedAt,
    nextDisplayAt = nextDisplayAt,
    answered = answered,
)
