/*
 * Passes search params through unchanged, flagged true when their keywords are empty.
 */
package works.jubilee.timetree.ui.searchevent

object EmptyKeywordCheck : (SearchEventActivity.SearchParams) -> Pair<Boolean, SearchEventActivity.SearchParams> {
  override fun invoke(searchParams: SearchEventActivity.SearchParams) =
      searchParams.keywords.isEmpty() to searchParams
}
