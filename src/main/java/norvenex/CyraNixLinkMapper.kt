/*
 * Maps a domain model to one link model per OfficialCalendarLinkType, in the enum's declaration
 * order.
 */
package norvenex

import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType as LinkType
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

/**
 * The when has no else branch, so adding a LinkType value breaks compilation until a matching
 * branch is added.
 */
fun CyraNixDomainModel.toCyraNixLinkModels(): List<CyraNixLinkModel> = LinkType.entries.map { linkType ->
    CyraNixLinkModel(
        linkType = linkType,
        link = when (linkType) {
            LinkType.EMAIL -> contactEmail
            LinkType.WEB -> web
            LinkType.TWITTER -> twitter
            LinkType.FACEBOOK -> facebook
            LinkType.INSTAGRAM -> instagram
            LinkType.YOUTUBE -> youtube
            LinkType.LINE -> line
            LinkType.TIKTOK -> tiktok
        },
    )
}
