/*
 * Rebuilds search params as a mine search with the menu's mine as attendees; ids stay unchanged.
 */
package works.jubilee.timetree.ui.searchevent

class MineSearchParamsMapper internal constructor(
    private val menu: SearchEventMenuSelectView
) : (SearchEventActivity.SearchParams) -> Pair<Boolean, SearchEventActivity.SearchParams> {
  /**
   * The flag is true only when the keywords and mine are both empty.
   */
  override fun invoke(
      inSearchParams: SearchEventActivity.SearchParams
  ): Pair<Boolean, SearchEventActivity.SearchParams> =
    (inSearchParams.keywords.isEmpty() && menu.mine.isEmpty()) to
        inSearchParams.copy(
            type = SearchEventActivity.SearchType.Mine,
            attendees = menu.mine
        )
}
