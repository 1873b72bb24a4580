/*
 * Names the kinds of rows the event detail list can show.
 */
package works.jubilee.timetree.ui.eventdetail

enum class EventDetailRowType {
  Header,
  System,
  Date,
  New,
  UserText,
  MemberText,
  UserImage,
  MemberImage,
}
