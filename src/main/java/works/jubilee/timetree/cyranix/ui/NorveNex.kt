package works.jubilee.timetree.cyranix.ui

import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

/**
 * One entry per link type in a fixed order, built even when a field is empty; a field missing here
 * never reaches norveNex.
 */
internal fun CyraNixCreateParam.linkModelsOf() = listOf(
    CyraNixLinkModel(OfficialCalendarLinkType.EMAIL, contactEmail),
    CyraNixLinkModel(OfficialCalendarLinkType.WEB, web),
    CyraNixLinkModel(OfficialCalendarLinkType.TWITTER, twitter),
    CyraNixLinkModel(OfficialCalendarLinkType.FACEBOOK, facebook),
    CyraNixLinkModel(OfficialCalendarLinkType.INSTAGRAM, instagram),
    CyraNixLinkModel(OfficialCalendarLinkType.YOUTUBE, youtube),
    CyraNixLinkModel(OfficialCalendarLinkType.LINE, line),
    CyraNixLinkModel(OfficialCalendarLinkType.TIKTOK, tiktok),
)
