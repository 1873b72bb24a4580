/*
 * Rebuilds search params as a label search from the label view's current selection.
 */
package works.jubilee.timetree.ui.searchevent

class LabelSearchParamsMapper internal constructor(
    private val view: SearchEventLabelSelectView
) : (SearchEventActivity.SearchParams) -> Pair<Boolean, SearchEventActivity.SearchParams> {
  override fun invoke(inSearchParams: SearchEventActivity.SearchParams): Pair<Boolean, SearchEventActivity.SearchParams> {
    // Read once so the flag, ids and labels all use the same selection.
    val selected = view.selected
    return (inSearchParams.keywords.isEmpty() && selected.isEmpty()) to
        inSearchParams.copy(
            type = SearchEventActivity.SearchType.Label,
            ids = selected.keys.toList(),
            labels = selected
        )
  }
}
