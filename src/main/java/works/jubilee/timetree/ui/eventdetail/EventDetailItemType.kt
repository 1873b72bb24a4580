/*
 * Defines eight item kinds, from Header to MemberImage, with no data or behavior attached.
 */
package works.jubilee.timetree.ui.eventdetail

enum class EventDetailItemType {
    Header,

    System,

    Date,

    New,

    UserText,

    MemberText,

    UserImage,

    MemberImage
}
