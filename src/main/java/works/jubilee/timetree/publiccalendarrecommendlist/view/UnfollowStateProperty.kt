/*
 * Picks the unfollow Async out of the view-model state, as a function value.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import com.airbnb.mvrx.Async

private val UnfollowStateProperty: (NorroTiaRecommendListViewModel.State) -> Async<*> = NorroTiaRecommendListViewModel.State::unfollow
