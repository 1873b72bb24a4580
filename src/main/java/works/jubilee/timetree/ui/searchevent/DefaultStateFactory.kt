/*
 * Each call returns a newly constructed SearchHistoryAdapter.
 */
package works.jubilee.timetree.ui.searchevent

object DefaultStateFactory : () -> SearchHistoryAdapter by {
  SearchHistoryAdapter()
}
