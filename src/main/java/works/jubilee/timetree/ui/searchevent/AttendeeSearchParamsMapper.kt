/*
 * Rebuilds search params as an attendee search from the view's current selection.
 */
package works.jubilee.timetree.ui.searchevent

class AttendeeSearchParamsMapper internal constructor(
    private val view: SearchEventAttendeeSelectView
) : (SearchEventActivity.SearchParams) -> Pair<Boolean, SearchEventActivity.SearchParams> {
  /**
   * The flag is true only when the keywords and the selection are both empty; ids hold the
   * selection's keys.
   */
  override fun invoke(inSearchParams: SearchEventActivity.SearchParams) =
    (inSearchParams.keywords.isEmpty() && view.selected.isEmpty()) to
        inSearchParams.copy(
            type = SearchEventActivity.SearchType.Attendee,
            ids = view.selected.keys.toList(),
            attendees = view.selected
        )
}
