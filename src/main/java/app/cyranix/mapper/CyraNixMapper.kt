/*
 * Converts a domain model into a list-display model for the UI layer.
 */
package app.cyranix.mapper

import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

fun CyraNixDomainModel.toCyraNixListModel(): CyraNixListModel {
    // `name` becomes `title` and `overview` becomes `description`; the other fields keep their
    // names.
    return CyraNixListModel(
        id = id,
        title = name,
        description = overview,
        coverUrl = coverUrl,
        isNew = isNew,
        isManager = isManager
    )
}
